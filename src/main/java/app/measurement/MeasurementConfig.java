package app.measurement;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import measurement.FeatureFlag;

// Settings from the app's manifest meta-data; a flag's meta-data entry is named as the flag.
public final class MeasurementConfig {
    public final Context context;

    public MeasurementConfig(Context context) {
        this.context = context;
    }

    private Object metaData(String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public boolean isFlagEnabled(String appId, FeatureFlag<Boolean> flag) {
        Object value = metaData(flag.name);
        return flag.get(value instanceof Boolean ? (Boolean) value : null);
    }

    public boolean isEnabled(String appId, FeatureFlag<Boolean> flag) {
        return isFlagEnabled(appId, flag);
    }

    public int getBoundedInt(String appId, FeatureFlag<Integer> flag, int min, int max) {
        Object value = metaData(flag.name);
        int bounded = flag.get(value instanceof Integer ? (Integer) value : null);
        return Math.max(min, Math.min(max, bounded));
    }
}
