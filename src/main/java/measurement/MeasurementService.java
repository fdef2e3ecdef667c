package measurement;

import android.content.Context;

import app.measurement.MeasurementConfig;

// The app's measurement runtime: logger, config, worker and the connector to the upload service.
public class MeasurementService {
    public final Context context;
    public final DiagnosticsLogger logger = new DiagnosticsLogger();
    public final MeasurementConfig config;
    public final WorkerScheduler scheduler = new WorkerScheduler();
    public final MeasurementUtils utils;
    public EventStore eventStore;
    public ScreenEventTask serviceConnector;
    // The in-process upload service the connector talks to, made on first connection.
    public MeasurementService2 uploadService;

    public MeasurementService(Context context) {
        this.context = context;
        this.config = new MeasurementConfig(context);
        this.utils = new MeasurementUtils(this);
    }

    // The one body behind the static component checks.
    public static void requireLogger(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public final ScreenEventTask getScreenEventTask() {
        return serviceConnector;
    }

    public final ScreenEventTask getServiceConnector() {
        return getScreenEventTask();
    }

    public final synchronized MeasurementService2 getUploadService() {
        if (uploadService == null) {
            uploadService = new MeasurementService2(context);
        }
        return uploadService;
    }
}
