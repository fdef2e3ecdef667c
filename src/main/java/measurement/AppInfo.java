/*
 * Holds the measured app's ids. initialize takes the package name as appId, then finishSetup reads
 * the GMP and AdMob app ids from that package's manifest meta-data. The getters throw until the
 * public initialized flag is set.
 */
package measurement;

import android.content.pm.PackageManager;
import android.os.Bundle;

/** The app being measured: its package name, version and the ids in its manifest meta-data. */
public final class AppInfo {
    public final MeasurementService service;
    public final long appVersion;
    public boolean initialized;
    public String admobAppId;
    private String appId;
    private String gmpAppId;

    public AppInfo(MeasurementService service, long appVersion) {
        this.service = service;
        this.appVersion = appVersion;
    }

    public void initialize() {
        appId = service.context.getPackageName();
    }

    public void finishSetup() {
        try {
            Bundle metaData = service.context.getPackageManager()
                    .getApplicationInfo(appId, PackageManager.GET_META_DATA).metaData;
            // Without meta-data, both ids stay null.
            if (metaData != null) {
                gmpAppId = metaData.getString("google_app_id");
                admobAppId = metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup failure is only logged, and the ids stay as they were.
            service.logger.error.logValue("Package not found, appId", appId);
        }
    }

    public void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public String getAppId() {
        checkInitialized();
        return appId;
    }

    public String getGmpAppId() {
        checkInitialized();
        return gmpAppId;
    }
}
