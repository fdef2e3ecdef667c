package app.measurement;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import measurement.AppMetadata;
import measurement.ConsentState;
import measurement.ConsentStatus;
import measurement.FeatureFlag;

// Settings from the app's manifest meta-data; a flag's meta-data entry is named as the flag.
public final class MeasurementConfig {
    public final Context context;
    // The app in faster debug mode: the system property that startup's log line names.
    public final String debugApp;
    public AppMetadata appMetadata;

    public MeasurementConfig(Context context) {
        this.context = context;
        String app = null;
        try {
            app = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "debug.firebase.analytics.app");
        } catch (ReflectiveOperationException e) {
            // Not readable here: no app is in debug mode.
        }
        debugApp = app;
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

    public Boolean getBoolean(String key) {
        Object value = metaData(key);
        return value instanceof Boolean ? (Boolean) value : null;
    }

    // The DMA keys (dma true) are read as the storage keys are.
    public ConsentStatus getConsentStatus(String key, boolean dma) {
        return ConsentState.statusOf(getBoolean(key));
    }

    public boolean isComponentCheckSkipped() {
        return Boolean.TRUE.equals(getBoolean("component_check_skipped"));
    }

    public boolean isCollectionDeferred() {
        return Boolean.TRUE.equals(getBoolean("deferred_analytics_collection"));
    }
}
