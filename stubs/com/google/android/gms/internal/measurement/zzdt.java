// Stand-in for the measurement init data: the caller's origin and its consent data string.
package com.google.android.gms.internal.measurement;

public final class zzdt {
    /** Origin of the caller. */
    public final String zze;
    /** Consent data, in the string form of measurement.ConsentState. */
    public final String zzg;

    public zzdt(String zze, String zzg) {
        this.zze = zze;
        this.zzg = zzg;
    }
}
