/*
 * ValueFactory whose create returns the result of one of six static factory calls, chosen by kind.
 * Kinds 0 through 4 each map to their own call, and any other kind, negative ones included, falls
 * to the default call.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.zzpv;
import com.google.android.gms.internal.measurement.zzqh;
import com.google.android.gms.internal.measurement.zzrl;
import com.google.android.gms.internal.measurement.zzrw;
import com.google.android.gms.internal.measurement.zzrx;

public final class SchemaFactory implements ValueFactory {
    public final int kind;

    public SchemaFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create() {
        switch (this.kind) {
            case 0:
                return zzrx.zzb();
            case 1:
                return zzpv.zzb();
            case 2:
                return zzrw.zzd();
            case 3:
                return zzrw.zzb();
            case 4:
                return zzqh.zzb();
            default:
                return zzrl.zzh();
        }
    }
}
