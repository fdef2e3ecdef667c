// Stand-in for a feature-flag holder: gives its two flags' values, each on unless a test's own
// call turns it off.
package com.google.android.gms.internal.measurement;

public final class zzrl {
    private static boolean zzaEnabled = true;
    private static boolean zzhEnabled = true;

    public static boolean zza() {
        return zzaEnabled;
    }

    public static boolean zzh() {
        return zzhEnabled;
    }

    public static void setZza(boolean on) {
        zzaEnabled = on;
    }

    public static void setZzh(boolean on) {
        zzhEnabled = on;
    }
}
