// Stand-in for a feature-flag holder: gives its two flags' default values.
package com.google.android.gms.internal.measurement;

public final class zzrl {
    public static boolean zza() {
        return true;
    }

    public static boolean zzh() {
        return true;
    }
}
