// Stand-in for a feature-flag holder: gives its two flags' default values.
package com.google.android.gms.internal.measurement;

public final class zzrw {
    public static boolean zzb() {
        return true;
    }

    public static boolean zzd() {
        return true;
    }
}
