// Stand-in for a feature-flag holder: gives the flag's value, on unless a test's own call
// turns it off.
package com.google.android.gms.internal.measurement;

public final class zzrx {
    private static boolean enabled = true;

    public static boolean zzb() {
        return enabled;
    }

    public static void set(boolean on) {
        enabled = on;
    }
}
