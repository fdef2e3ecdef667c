/*
 * Turns stored event protos back into Android Bundles. mergeFrom fills a builder from bytes, and
 * toBundleArray rebuilds each item's params into a Bundle, walking nested lists by recursion.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzgn;

import java.io.IOException;
import java.util.List;

public final class ProtoConverter {
    /**
     * Whatever the builder already holds is kept; the bytes are merged into it.
     */
    public static zzgn.zzf.zza mergeFrom(zzgn.zzf.zza builder, byte[] data) throws IOException {
        return builder.mergeFrom(data);
    }

    // Each item holds one bundle's params as its nested params.
    public static Bundle[] toBundleArray(List<zzgn.zzh> items) {
        Bundle[] bundles = new Bundle[items.size()];
        for (int i = 0; i < bundles.length; i++) {
            Bundle bundle = new Bundle();
            for (zzgn.zzh param : items.get(i).zzi()) {
                String name = param.zzg();
                // The first set field wins in the order double, float, long, string.
                if (param.zzj()) {
                    bundle.putDouble(name, param.zza());
                } else if (param.zzk()) {
                    bundle.putFloat(name, param.zzb());
                } else if (param.zzl()) {
                    bundle.putLong(name, param.zzd());
                } else if (param.zzn()) {
                    bundle.putString(name, param.zzh());
                } else {
                    // A param with none of the four value fields is taken as a list of nested
                    // bundles, turned into a Parcelable array.
                    bundle.putParcelableArray(name, toBundleArray(param.zzi()));
                }
            }
            bundles[i] = bundle;
        }
        return bundles;
    }
}
