/*
 * SQLite store of the upload service, kept in measurement.db at schema version 1. It holds raw
 * events, trigger URIs, one row per app, and the user and conditional properties, and each table
 * is keyed by app_id. AppContext runs these methods on the service's worker, and
 * checkOnWorkerThread lets a caller confirm that. Reads and writes use getWritableDatabase each
 * time instead of a kept handle.
 */
package app.measurement;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzgn;

import java.util.ArrayList;
import java.util.List;

import measurement.DiagnosticsLogger;
import measurement.EventStore;
import measurement.UploadService;

// The upload service's SQLite store.
public final class UploadDatabase extends SQLiteOpenHelper {
    /**
     * The property tables have primary key (app_id, name), so an app has at most one row per
     * property name.
     */
    private static final String[] SCHEMA = {
        "CREATE TABLE raw_events (app_id TEXT NOT NULL, name TEXT, timestamp INTEGER NOT NULL,"
                + " metadata_fingerprint INTEGER NOT NULL, data BLOB NOT NULL,"
                + " realtime INTEGER NOT NULL DEFAULT 0)",
        "CREATE TABLE trigger_uris (app_id TEXT NOT NULL, trigger_uri TEXT,"
                + " timestamp_millis INTEGER NOT NULL)",
        "CREATE TABLE apps (app_id TEXT PRIMARY KEY, app_version TEXT, default_params BLOB,"
                + " registered INTEGER NOT NULL DEFAULT 0, last_request_time INTEGER,"
                + " screen_id INTEGER, screen_name TEXT, screen_class TEXT)",
        "CREATE TABLE user_attributes (app_id TEXT NOT NULL, origin TEXT, name TEXT NOT NULL,"
                + " value, timestamp INTEGER NOT NULL, PRIMARY KEY (app_id, name))",
        "CREATE TABLE conditional_properties (app_id TEXT NOT NULL, origin TEXT,"
                + " name TEXT NOT NULL, value, timestamp INTEGER NOT NULL,"
                + " trigger_event_name TEXT, PRIMARY KEY (app_id, name))",
    };
    /**
     * All five tables have app_id, so deleteApp can clear an app from each one.
     */
    private static final String[] APP_TABLES =
            {"raw_events", "trigger_uris", "apps", "user_attributes", "conditional_properties"};

    // Raw events older than this are deleted at startup.
    public static final long EVENT_MAX_AGE_MILLIS = 60L * 24 * 60 * 60 * 1000;
    public final UploadService measurementService;
    public boolean initialized;

    public UploadDatabase(UploadService service) {
        // The fixed version 1 means onUpgrade is not reached until that number changes.
        super(service.context, "measurement.db", null, 1);
        this.measurementService = service;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is first created.
        for (String statement : SCHEMA) {
            db.execSQL(statement);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void initializeComponent() {
        initialized = true;
    }

    public void checkComponentReady() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public void checkOnWorkerThread() {
        measurementService.scheduler.checkOnWorkerThread();
    }

    /**
     * False when the database cannot be opened, rather than throwing.
     */
    public boolean isDatabaseAvailable() {
        try {
            return getWritableDatabase() != null;
        } catch (SQLiteException e) {
            return false;
        }
    }

    public void deleteExpiredData() {
        // The cutoff is now minus 5,184,000,000 ms (60 days), so an event at exactly the cutoff is
        // kept.
        int deleted = getWritableDatabase().delete("raw_events", "timestamp < ?",
                new String[]{String.valueOf(System.currentTimeMillis() - EVENT_MAX_AGE_MILLIS)});
        logger().verbose.logValue("Deleted expired raw events", deleted);
    }

    public DiagnosticsLogger logger() {
        return measurementService.logger;
    }

    public ServiceContext getServiceContext() {
        return measurementService.utils;
    }

    public EventStore getEventStore() {
        return measurementService.eventStore;
    }

    public void beginTransaction() {
        getWritableDatabase().beginTransaction();
    }

    public void endTransaction() {
        getWritableDatabase().endTransaction();
    }

    /**
     * The logged count is summed over all five tables; for example 3 events and 1 app row give 4.
     */
    public void deleteApp(String appId) {
        int deleted = 0;
        for (String table : APP_TABLES) {
            deleted += getWritableDatabase().delete(table, "app_id = ?", new String[]{appId});
        }
        logger().verbose.logValues("Deleted application data. app, records",
                DiagnosticsLogger.wrapAppId(appId), deleted);
    }

    // Stores the params as the params of an otherwise empty event.
    public void setParams(Bundle params, String appId) {
        // The params are put into an empty event proto, and its serialized bytes go into the
        // default_params blob.
        zzgn.zzf holder = zzgn.zzf.zze().zzai();
        ServiceContext.addParams(holder.params, params);
        ContentValues values = new ContentValues();
        values.put("default_params", holder.zzca());
        updateApp(appId, values);
    }

    // Sets values on the app's row, adding the row first if it is missing.
    public void updateApp(String appId, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues key = new ContentValues();
        key.put("app_id", appId);
        // The insert adds a row with only app_id, and a conflict with the existing primary key is
        // ignored; the update then always has a row to change.
        db.insertWithOnConflict("apps", null, key, SQLiteDatabase.CONFLICT_IGNORE);
        db.update("apps", values, "app_id = ?", new String[]{appId});
    }

    public void setUserProperty(String appId, UserProperty property) {
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("origin", property.origin);
        values.put("name", property.name);
        values.putObject("value", property.value);
        values.put("timestamp", property.timestamp);
        // Because of REPLACE on (app_id, name), a property with the same name replaces the old
        // row, origin and timestamp included.
        getWritableDatabase().insertWithOnConflict("user_attributes", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    // An origin, when given, narrows the list to it; names starting with "_" are internal.
    public List<UserProperty> getProperties(String table, String appId, String origin,
            boolean includeInternal) {
        // The arguments must match the placeholders: one for app_id only, two when an origin is
        // given.
        String[] args = origin == null ? new String[]{appId} : new String[]{appId, origin};
        Cursor cursor = getWritableDatabase().query(table, null,
                origin == null ? "app_id = ?" : "app_id = ? and origin = ?", args, null, null,
                "name");
        List<UserProperty> properties = new ArrayList<>();
        try {
            int valueIndex = cursor.getColumnIndexOrThrow("value");
            // getColumnIndex gives -1 for user_attributes, which has no trigger column, so those
            // properties get a null trigger event name.
            int triggerIndex = cursor.getColumnIndex("trigger_event_name");
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                // For example "_fot" is skipped and "plan" is kept when includeInternal is false.
                if (!includeInternal && name.startsWith("_")) {
                    continue;
                }
                // Integers come back as Long, reals as Double, and any other type (text or null)
                // through getString.
                int type = cursor.getType(valueIndex);
                Object value = type == Cursor.FIELD_TYPE_INTEGER ? cursor.getLong(valueIndex)
                        : type == Cursor.FIELD_TYPE_FLOAT ? (Object) cursor.getDouble(valueIndex)
                        : cursor.getString(valueIndex);
                properties.add(new UserProperty(
                        cursor.getString(cursor.getColumnIndexOrThrow("origin")), name, value,
                        cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")),
                        triggerIndex < 0 ? null : cursor.getString(triggerIndex)));
            }
        } finally {
            cursor.close();
        }
        return properties;
    }

    // The app's row, leaving out its default params.
    public Bundle getApp(String appId) {
        Bundle app = new Bundle();
        Cursor cursor = getWritableDatabase().query("apps", null, "app_id = ?",
                new String[]{appId}, null, null, null);
        try {
            // moveToFirst is false when the app has no row, so the Bundle stays empty.
            for (int i = 0; cursor.moveToFirst() && i < cursor.getColumnCount(); i++) {
                // Blob columns such as default_params are left out; every other column is stored
                // as a string.
                if (cursor.getType(i) != Cursor.FIELD_TYPE_BLOB) {
                    app.putString(cursor.getColumnName(i), cursor.getString(i));
                }
            }
        } finally {
            cursor.close();
        }
        return app;
    }

    public List<String> getTriggerUris(String appId) {
        List<String> uris = new ArrayList<>();
        Cursor cursor = getWritableDatabase().query("trigger_uris", new String[]{"trigger_uri"},
                "app_id = ?", new String[]{appId}, null, null, "timestamp_millis");
        try {
            while (cursor.moveToNext()) {
                uris.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return uris;
    }
}
