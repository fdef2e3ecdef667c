package measurement;

import android.content.Context;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import app.measurement.MeasurementConfig;
import app.tasks.DispatchRunnable;
import platform.PackageChecker;

// The app's measurement runtime: logger, config, worker and the connector to the upload service.
public class MeasurementService {
    public final Context context;
    public final DiagnosticsLogger logger = new DiagnosticsLogger();
    public final MeasurementConfig config;
    public final WorkerScheduler scheduler = new WorkerScheduler();
    public final MeasurementUtils utils;
    public final MeasurementPreferences preferences = new MeasurementPreferences(this);
    public final AnalyticsController controller;
    public final SessionTracker sessionTracker = new SessionTracker(this);
    public final long startTimeMillis = System.currentTimeMillis();
    // The platform component, utils, preferences and app info.
    public final int expectedComponentCount = 4;
    public final AtomicInteger initializedComponentCount = new AtomicInteger();
    public InitParams initParams = new InitParams(0, null);
    public String appIdOverride;
    public boolean initialized;
    public Boolean defaultConsent;
    public PlatformComponent platformComponent;
    public AppInfo appInfo;
    public EventStore eventStore;
    public ServiceConnector serviceConnector;
    // The in-process upload service the connector talks to, made on first connection.
    public UploadService uploadService;

    public MeasurementService(Context context) {
        this.context = context;
        this.config = new MeasurementConfig(context);
        this.utils = new MeasurementUtils(this);
        this.controller = new AnalyticsController(this);
    }

    // The one body behind the static component checks.
    public static void requireLogger(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void assertInitialized(Object component) {
        requireLogger(component);
    }

    public static void assertReady(Object component) {
        requireLogger(component);
    }

    public static void assertActive(Object component) {
        requireLogger(component);
    }

    public static void assertComponent(Object component) {
        requireLogger(component);
    }

    public final void checkWorkerReady() {
        requireLogger(scheduler);
        scheduler.checkOnWorkerThread();
    }

    public final DiagnosticsLogger logger() {
        return logger;
    }

    // Runs startup (DispatchRunnable kind 5) on the worker.
    public final Future<?> start() {
        return scheduler.submit(new DispatchRunnable(this, initParams, 5));
    }

    public final AppInfo getAppInfo() {
        return appInfo;
    }

    // The app's own setting, else the default set at run time, else the manifest's, else on.
    public final boolean isMeasurementEnabled() {
        Boolean enabled = preferences.initialized ? preferences.getMeasurementEnabled() : null;
        if (enabled == null) {
            enabled = defaultConsent;
        }
        if (enabled == null) {
            enabled = config.getBoolean("measurement_enabled");
        }
        return enabled == null || enabled.booleanValue();
    }

    public final boolean isDataCollectionEnabled() {
        return isMeasurementEnabled();
    }

    // Needs both network permissions, and the receiver and service unless their check is off.
    public final boolean isUploadPossible() {
        return utils.hasPermission("android.permission.INTERNET")
                && utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")
                && (PackageChecker.of(context).isRestricted() || config.isComponentCheckSkipped()
                        || MeasurementUtils.isReceiverEnabled(context)
                                && MeasurementUtils.isServiceEnabled(context));
    }

    public final ServiceConnector getServiceConnector() {
        return serviceConnector;
    }

    public final synchronized UploadService getUploadService() {
        if (uploadService == null) {
            uploadService = new UploadService(context);
        }
        return uploadService;
    }
}
