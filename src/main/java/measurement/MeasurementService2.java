package measurement;

import android.content.ContentValues;
import android.content.Context;

import app.measurement.MeasurementConfig;
import app.measurement.RequestParams;
import app.measurement.UploadDatabase;

// The upload service: its own runtime and worker, and the store the apps' data goes to.
public final class MeasurementService2 extends MeasurementService {
    public UploadDatabase database;
    public boolean started;

    public MeasurementService2(Context context) {
        super(context);
        eventStore = new EventStore(this);
        // Starts on its worker at once, so the work handed to the worker later finds it started.
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                ensureStarted();
            }
        });
    }

    public MeasurementConfig getConfig() {
        return config;
    }

    public WorkerScheduler zzl() {
        return scheduler;
    }

    public static void requireDatabase(UploadDatabase database) {
        requireLogger(database);
        database.checkComponentReady();
    }

    public void ensureStarted() {
        if (!started) {
            database = new UploadDatabase(this);
            database.initializeComponent();
            started = true;
        }
    }

    public void ensureInitialized() {
        if (!started) {
            throw new IllegalStateException("Upload service not started");
        }
    }

    // Stores the app's row with its current version.
    public void prepareApp(RequestParams params) {
        ContentValues values = new ContentValues();
        values.put("app_version", params.appVersion);
        database.updateApp(params.appId, values);
    }

    public void registerApp(RequestParams params) {
        ContentValues values = new ContentValues();
        values.put("registered", 1);
        database.updateApp(params.appId, values);
    }

    public void handleAppRequest(RequestParams params) {
        ensureInitialized();
        prepareApp(params);
        ContentValues values = new ContentValues();
        values.put("last_request_time", System.currentTimeMillis());
        database.updateApp(params.appId, values);
    }
}
