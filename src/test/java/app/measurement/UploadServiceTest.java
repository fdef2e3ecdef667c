/*
 * Robolectric tests that drive UploadService end to end: setUp registers app "a" with a SetupTask,
 * each test writes raw_events rows straight into the service's SQLite database, runs a
 * RawEventsTask or SetupTask, and then reads back the apps row and the raw_events blobs. Blobs are
 * built with the service's own proto conversion and parsed back into a name-to-parameter map, so
 * the checks look at parameter names and values rather than bytes. Every task goes through the
 * service scheduler and is awaited, so reads see finished work; log checks look at the "FA" tag.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzgn;

import java.util.HashMap;
import java.util.Map;

import measurement.UploadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UploadServiceTest {
    /**
     * The application context whose package meta-data setFlags rewrites; the tasks read their
     * flags from it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private UploadService service;
    private AppContext appContext;
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        service = new UploadService(context);
        appContext = new AppContext(service);
        // The setup task has to finish before any test starts, since defaults() and the rewrite
        // checks rely on the apps row for "a" that it creates.
        run(new SetupTask(appContext, new RequestParams("a", "1.0"), 0));
        db = service.database.getWritableDatabase();
    }

    private void run(Runnable task) throws Exception {
        // Blocks until the task ends; an exception thrown by the task comes back from get()
        // wrapped in an ExecutionException and fails the test.
        service.scheduler.submit(task).get();
    }

    private void setFlags(boolean first, boolean second) {
        // The whole meta-data Bundle is replaced, so keys set by an earlier call are gone
        // afterwards.
        Bundle metaData = new Bundle();
        metaData.putBoolean("first_flag", first);
        metaData.putBoolean("second_flag", second);
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(
                context.getPackageName()).applicationInfo.metaData = metaData;
    }

    private void insert(String appId, byte[] data) {
        // Every row gets the same name, timestamp 5 and fingerprint 9; data is stored unchecked,
        // so unparsable bytes can be planted too.
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("name", "ev");
        values.put("timestamp", 5);
        values.put("metadata_fingerprint", 9);
        values.put("data", data);
        db.insert("raw_events", null, values);
    }

    private byte[] event(String appId, Bundle params) {
        // The record has origin "app", which shows up later as the "_o" parameter in rewritten
        // rows.
        return service.utils.toProto(
                new EventRecord(service, "app", appId, "ev", 5, 4, params)).zzca();
    }

    private static Map<String, zzgn.zzh> params(byte[] data) throws Exception {
        Map<String, zzgn.zzh> params = new HashMap<>();
        // A repeated parameter name keeps the last one; bytes that can't be parsed throw and fail
        // the calling test.
        for (zzgn.zzh param : zzgn.zzf.zze().mergeFrom(data).zzai().zzh()) {
            params.put(param.zzg(), param);
        }
        return params;
    }

    private int count(String appId) {
        return (int) android.database.DatabaseUtils.queryNumEntries(db, "raw_events",
                "app_id = ?", new String[]{appId});
    }

    private byte[] defaults() {
        Cursor cursor = db.rawQuery("select default_params from apps where app_id = 'a'", null);
        // Null when no apps row exists for "a", and also when default_params holds SQL NULL, as
        // the last check of storeOrDeleteFollowsTheFlags expects.
        byte[] data = cursor.moveToFirst() ? cursor.getBlob(0) : null;
        cursor.close();
        return data;
    }

    @Test
    public void rewriteStampsDefaultParamsIntoEveryEventOfTheApp() throws Exception {
        Bundle own = new Bundle();
        own.putString("a", "own");
        // One transaction, so the 1001 inserts commit together; all 1001 are expected to be
        // rewritten further down.
        db.beginTransaction();
        for (int i = 0; i < 1001; i++) {
            insert("a", event("a", own));
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        // A row of another app with the same params, kept to check that a rewrite for "a" leaves
        // it alone.
        byte[] other = event("b", own);
        insert("b", other);
        // A one-byte row for "a" that can't be parsed; it must produce the data loss log and is
        // skipped by the length check below.
        insert("a", new byte[]{(byte) 0xff});
        // Thirty names, p10 through p39, plus "a" and "b" give 32 defaults; "a" clashes with the
        // event's own value.
        Bundle defaults = new Bundle();
        defaults.putString("a", "default");
        defaults.putLong("b", 5);
        for (int i = 10; i < 40; i++) {
            defaults.putString("p" + i, "x");
        }
        run(new RawEventsTask(appContext, defaults, "a", 0));

        // The stored defaults keep all 32 names; only the copies stamped into events are cut.
        assertEquals(32, params(defaults()).size());
        Cursor cursor = db.rawQuery("select app_id, data from raw_events", null);
        int rewritten = 0;
        while (cursor.moveToNext()) {
            byte[] data = cursor.getBlob(1);
            if (cursor.getString(0).equals("b")) {
                // Lengths are compared: the "b" row must come back at its original size.
                assertEquals(other.length, data.length);
            } else if (data.length > 1) {
                Map<String, zzgn.zzh> params = params(data);
                // 25 params kept by name order, plus the origin.
                assertEquals(26, params.size());
                // The event's own value wins over the default of the same name.
                assertEquals("own", params.get("a").zzh());
                assertEquals(5, params.get("b").zzd());
                assertEquals("app", params.get("_o").zzh());
                // Worked count: a, b and p10 through p32 make 2 + 23 = 25 names, so p33 is the
                // first one dropped.
                assertTrue(params.containsKey("p32") && !params.containsKey("p33"));
                rewritten++;
            }
        }
        cursor.close();
        assertEquals(1001, rewritten);
        assertTrue(logged("Data loss. Failed to merge raw event"));

        // An empty defaults Bundle then removes every raw event of "a", the unparsable row
        // included, while "b" keeps its row.
        run(new RawEventsTask(appContext, new Bundle(), "a", 0));
        assertEquals(0, count("a"));
        assertEquals(1, count("b"));

        // A row too big to read ends the rewrite; it is not queried again forever.
        insert("c", new byte[3 << 20]);
        service.scheduler.submit(new RawEventsTask(appContext, defaults, "c", 0))
                .get(9, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(logged("Data loss. Error querying raw events"));
    }

    @Test
    public void storeOrDeleteFollowsTheFlags() throws Exception {
        insert("a", event("a", new Bundle()));
        // With only the first flag on, kind 1 stores no defaults and keeps the event.
        setFlags(true, false);
        run(new RawEventsTask(appContext, new Bundle(), "a", 1));
        assertEquals(0, params(defaults()).size());
        assertEquals(1, count("a"));

        // With both flags on, a non-empty Bundle is stored as the defaults, and a following empty
        // one deletes the raw events and leaves default_params null.
        setFlags(true, true);
        Bundle params = new Bundle();
        params.putLong("k", 1);
        run(new RawEventsTask(appContext, params, "a", 1));
        assertEquals(1, params(defaults()).get("k").zzd());
        run(new RawEventsTask(appContext, new Bundle(), "a", 1));
        assertEquals(0, count("a"));
        assertEquals(null, defaults());
    }

    @Test
    public void setupRecordsAndRegistersTheApp() throws Exception {
        // setUp ran kind 0 with version 1.0, which records the version and a positive request time
        // but leaves registered at 0; kind 1 below updates the version and sets registered to 1.
        Cursor cursor = db.rawQuery("select app_version, last_request_time, registered"
                + " from apps where app_id = 'a'", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("1.0", cursor.getString(0));
        assertTrue(cursor.getLong(1) > 0);
        assertEquals(0, cursor.getInt(2));
        cursor.close();
        run(new SetupTask(appContext, new RequestParams("a", "2.0"), 1));
        cursor = db.rawQuery("select app_version, registered from apps where app_id = 'a'", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("2.0", cursor.getString(0));
        assertEquals(1, cursor.getInt(1));
        cursor.close();
    }

    static boolean logged(String text) {
        // Matches a message prefix across every entry logged under the "FA" tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FA")) {
            if (item.msg.startsWith(text)) {
                return true;
            }
        }
        return false;
    }
}
