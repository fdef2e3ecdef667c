package measurement;

import android.content.pm.PackageManager;

import app.measurement.AppContext;
import app.measurement.RequestParams;
import app.measurement.ServiceComponent;
import app.measurement.ServiceContext;

// The connector to the upload service; remoteService is null while not connected.
public final class ScreenEventTask extends ServiceComponent {
    public RemoteMeasurementService remoteService;

    public ScreenEventTask(MeasurementService service) {
        super(service);
    }

    // Connects on demand.
    public void requireConnected() {
        if (remoteService == null) {
            remoteService = new AppContext(service.getUploadService());
        }
    }

    public void disconnect() {
        remoteService = null;
    }

    public ServiceContext getServiceContext() {
        return service.utils;
    }

    public void runOnWorker(Runnable runnable) {
        service.scheduler.execute(runnable);
    }

    public RequestParams createRequestParams(boolean flag) {
        return createMetadata(flag);
    }

    // The app's id and version, as the service keeps them.
    public MetadataParcel createMetadata(boolean flag) {
        String appId = service.context.getPackageName();
        String version = null;
        try {
            version = service.context.getPackageManager().getPackageInfo(appId, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            zzj().warning.logValue("Package not found. appId", DiagnosticsLogger.wrapAppId(appId));
        }
        return new MetadataParcel(appId, version);
    }
}
