// Stand-in for a feature-flag holder: gives its two flags' values, each on unless a test's own
// call turns it off.
package com.google.android.gms.internal.measurement;

public final class zzrw {
    private static boolean zzbEnabled = true;
    private static boolean zzdEnabled = true;

    public static boolean zzb() {
        return zzbEnabled;
    }

    public static boolean zzd() {
        return zzdEnabled;
    }

    public static void setZzb(boolean on) {
        zzbEnabled = on;
    }

    public static void setZzd(boolean on) {
        zzdEnabled = on;
    }
}
