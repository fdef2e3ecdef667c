// Stand-in for the FLAC library: says whether it is available (a test may change it).
package androidx.media3.decoder.flac;

public final class FlacLibrary {
    public static boolean available = true;

    public static boolean isAvailable() {
        return available;
    }
}
