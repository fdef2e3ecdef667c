// Stand-in for a feature-flag holder: gives the flag's default value.
package com.google.android.gms.internal.measurement;

public final class zzrx {
    public static boolean zzb() {
        return true;
    }
}
