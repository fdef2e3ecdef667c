// Stand-in for a measurement feature switch: zza() is on unless a test's own call turns it off.
package com.google.android.gms.internal.measurement;

public final class zzox {
    private static boolean enabled = true;

    public static boolean zza() {
        return enabled;
    }

    public static void set(boolean on) {
        enabled = on;
    }
}
