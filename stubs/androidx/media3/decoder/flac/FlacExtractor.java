// Stand-in for the FLAC extractor: made with flags.
package androidx.media3.decoder.flac;

public final class FlacExtractor implements n2.n_2 {
    public final int a;

    public FlacExtractor(int a) {
        this.a = a;
    }
}
