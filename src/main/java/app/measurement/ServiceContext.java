/*
 * Helpers that convert between stored event protos and Bundles and hand bundle lists back to
 * callers. toProto and addParams build the zzgn.zzf event and its zzh params, and addParams calls
 * itself for Parcelable arrays.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.zzdl;
import com.google.android.gms.internal.measurement.zzgn;

import java.util.ArrayList;
import java.util.List;

import measurement.MeasurementService;

public class ServiceContext extends ServiceComponent {
    public ServiceContext(MeasurementService service) {
        super(service);
    }

    // Hands the list to the callback under key "r".
    public final void returnBundleList(zzdl callback, ArrayList<Bundle> list) {
        // A RemoteException from the callback is logged as a warning rather than passed on.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("r", list);
        try {
            callback.zza(bundle);
        } catch (RemoteException e) {
            logger().warning.logValue("Error returning bundle list to wrapper", e);
        }
    }

    // The event as stored; the origin goes into param "_o".
    public final zzgn.zzf toProto(EventRecord record) {
        // The builder sets only name and timestamp; the previous timestamp and params are added
        // afterwards.
        zzgn.zzf event = zzgn.zzf.zze().zza(record.name).zzb(record.timestamp).zzai();
        event.previousTimestamp = record.previousTimestamp;
        // The params are copied so that adding "_o" leaves the record's own Bundle unchanged.
        Bundle params = new Bundle(record.params);
        // A null or empty origin adds no "_o" param.
        if (!TextUtils.isEmpty(record.origin)) {
            params.putString("_o", record.origin);
        }
        addParams(event.params, params);
        return event;
    }

    // Params of a type the proto has no field for are left out.
    static void addParams(List<zzgn.zzh> out, Bundle params) {
        // Params are added in the Bundle's key order, each becoming one zzh.
        for (String key : params.keySet()) {
            Object value = params.get(key);
            zzgn.zzh param = new zzgn.zzh();
            param.name = key;
            if (value instanceof String) {
                param.stringValue = (String) value;
            } else if (value instanceof Long || value instanceof Integer) {
                param.longValue = ((Number) value).longValue();
            } else if (value instanceof Float) {
                param.floatValue = (Float) value;
            } else if (value instanceof Double) {
                param.doubleValue = (Double) value;
            } else if (value instanceof Parcelable[]) {
                // Each element must be a Bundle; its params become the nested list of one element.
                for (Parcelable item : (Parcelable[]) value) {
                    zzgn.zzh element = new zzgn.zzh();
                    addParams(element.nested, (Bundle) item);
                    param.nested.add(element);
                }
            } else {
                // Skips out.add, so the unmatched key leaves no entry.
                continue;
            }
            out.add(param);
        }
    }
}
