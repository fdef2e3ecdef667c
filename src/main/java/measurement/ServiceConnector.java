/*
 * Gives the measurement side a handle to the upload service, made on first use, and runs calls
 * through it. requireConnected builds the handle when none is held. resetConnection drops the
 * handle so the next call builds a fresh one. Calls that need a reply run on the calling thread,
 * while user-property queries go to the service's scheduler. Each call names the app with request
 * parameters built from its package name and installed version.
 */
package measurement;

import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.measurement.AppContext;
import app.measurement.QueryUserPropertiesRunnable;
import app.measurement.RequestParams;
import app.measurement.ServiceComponent;
import app.measurement.ServiceContext;
import app.measurement.UserProperty;

// The connector to the upload service; remoteService is null while not connected.
public final class ServiceConnector extends ServiceComponent {
    public RemoteMeasurementService remoteService;
    public long lastActivityMillis;

    public ServiceConnector(MeasurementService service) {
        super(service);
    }

    // Connects on demand.
    public RemoteMeasurementService requireConnected() {
        // Read into a local so the null check and the return use one value.
        RemoteMeasurementService remote = remoteService;
        if (remote == null) {
            // AppContext wraps the measurement service's upload service, and that wrapper becomes
            // the held handle.
            remote = new AppContext(service.getUploadService());
            remoteService = remote;
        }
        return remote;
    }

    // After a successful call the connection stays; its last use is recorded.
    public void disconnect() {
        recordActivity();
    }

    public void resetConnection() {
        // The next requireConnected builds a new handle.
        remoteService = null;
    }

    /**
     * Builds a handle only when none is held; a handle already held is kept, not replaced.
     */
    public void reconnect() {
        requireConnected();
    }

    public void recordActivity() {
        // elapsedRealtime counts from boot, sleep included, so gaps stay right when the wall clock
        // is changed.
        lastActivityMillis = SystemClock.elapsedRealtime();
    }

    public void runOnService(Runnable runnable) {
        // The runnable runs on the calling thread, after the handle exists.
        requireConnected();
        runnable.run();
    }

    // Queues a query of the app's user properties; the list arrives in reference.
    public void requestReference(AtomicReference reference) {
        requireConnected();
        // The query runs later on the scheduler, so the reference may still be empty when this
        // returns.
        runOnWorker(new QueryUserPropertiesRunnable(this, reference, null, null,
                createRequestParams(false), false));
    }

    public void setUserProperty(String origin, String name, Object value) {
        try {
            // The timestamp is the wall clock at the call; a RemoteException is logged, not
            // thrown.
            requireConnected().setUserProperty(new UserProperty(origin, name, value,
                    System.currentTimeMillis(), null), createRequestParams(false));
        } catch (RemoteException e) {
            logger().error.logValue("Failed to set user property", e);
        }
    }

    // Waits for the service's answer, so it runs off the worker.
    public void fetchTriggerUris() {
        try {
            List<String> uris = requireConnected().getTriggerUris(createRequestParams(false));
            logger().debug.logValue("Trigger uris fetched, count", uris.size());
        } catch (RemoteException e) {
            logger().error.logValue("Failed to fetch trigger uris", e);
        }
    }

    public ServiceContext getServiceContext() {
        // The service's utils object serves as the service context.
        return service.utils;
    }

    public void runOnWorker(Runnable runnable) {
        // Queued behind any earlier work on the service's scheduler.
        service.scheduler.execute(runnable);
    }

    /**
     * createMetadata does not read the flag.
     */
    public RequestParams createRequestParams(boolean flag) {
        return createMetadata(flag);
    }

    // The app's id and version, as the service keeps them.
    public MetadataParcel createMetadata(boolean flag) {
        String appId = service.context.getPackageName();
        String version = null;
        try {
            // Flags 0 asks for no extra package details, only the basic info with versionName.
            version = service.context.getPackageManager().getPackageInfo(appId, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Version stays null here, and the parcel is still built with the package name.
            logger().warning.logValue("Package not found. appId", DiagnosticsLogger.wrapAppId(appId));
        }
        return new MetadataParcel(appId, version);
    }
}
