package measurement;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import app.measurement.ServiceContext;

public final class MeasurementUtils extends ServiceContext {
    public MeasurementUtils(MeasurementService service) {
        super(service);
    }

    // Nothing to prepare: the utils read the app's state when asked.
    public void setUp() {
    }

    public boolean isDebugApp(String appId, String debugApp) {
        return !TextUtils.isEmpty(appId) && appId.equals(debugApp);
    }

    // Trigger broadcasts come with the platform's attribution APIs, from SDK 33 on.
    public boolean canRegisterTriggerReceiver() {
        return Build.VERSION.SDK_INT >= 33;
    }

    public boolean hasPermission(String permission) {
        return service.context.checkCallingOrSelfPermission(permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isReceiverEnabled(Context context) {
        try {
            return context.getPackageManager().getReceiverInfo(new ComponentName(context,
                    "com.google.android.gms.measurement.AppMeasurementReceiver"), 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isServiceEnabled(Context context) {
        try {
            return context.getPackageManager().getServiceInfo(new ComponentName(context,
                    "com.google.android.gms.measurement.AppMeasurementService"), 0).enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // The GMP app id decides when there is one, else the AdMob app id; a first run is no change.
    public static boolean appIdChanged(String gmpAppId, String storedGmpAppId, String admobAppId,
            String storedAdmobAppId) {
        if (!TextUtils.isEmpty(gmpAppId)) {
            return storedGmpAppId != null && !gmpAppId.equals(storedGmpAppId);
        }
        return storedAdmobAppId != null && !storedAdmobAppId.equals(admobAppId);
    }
}
