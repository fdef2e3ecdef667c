// Stand-in for a feature-flag holder: gives the flag's default value.
package com.google.android.gms.internal.measurement;

public final class zzqh {
    public static boolean zzb() {
        return true;
    }
}
