package measurement;

import android.content.ContentValues;
import android.content.Context;

import java.util.ArrayList;

import app.measurement.MeasurementConfig;
import app.measurement.RequestParams;
import app.measurement.UploadDatabase;
import app.tasks.DispatchRunnable;

// The upload service: its own runtime and worker, and the store the apps' data goes to.
public final class UploadService extends MeasurementService {
    public UploadDatabase database;
    public boolean started;
    public final AppMetadata appMetadata = new AppMetadata();
    // Upload preferences, filter, session store and queue.
    public final int expectedComponents = 4;
    public int registeredComponents;
    public UploadScheduler uploadScheduler;
    public UploadPreferences uploadPreferences;
    public UploadFilter uploadFilter;
    public SessionStore sessionStore;
    public UploadQueue uploadQueue;
    public UploadDispatcher uploadDispatcher;
    // Work queued by DispatchRunnable kind 9, run in arrival order.
    public ArrayList<Runnable> pendingTasks;

    public UploadService(Context context) {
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

    public WorkerScheduler scheduler() {
        return scheduler;
    }

    public static void requireDatabase(UploadDatabase database) {
        requireLogger(database);
        database.checkComponentReady();
    }

    public void ensureStarted() {
        if (!started) {
            new DispatchRunnable(10, null, this).run();
        }
    }

    public void verifyActive() {
        ensureInitialized();
    }

    public void runPendingTasks() {
        ArrayList<Runnable> tasks = pendingTasks;
        pendingTasks = null;
        for (int i = 0; tasks != null && i < tasks.size(); i++) {
            tasks.get(i).run();
        }
    }

    // No upload endpoint is set here, so starting uploads hands over the work queued so far.
    public void startUploads() {
        runPendingTasks();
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
