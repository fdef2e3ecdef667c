/*
 * End-to-end Robolectric tests of MeasurementService start-up and of DispatchRunnable and
 * ConsentStateTask kinds: each test writes the app's manifest meta-data and measurement
 * SharedPreferences, starts a service, then checks prefs, the upload service's database,
 * registered receivers and the "FA" log. start and most tasks queue work on two schedulers, the
 * service's own and its UploadService's, so settle drains both before any assertion. Preferences
 * persist between start calls within one test, which lets the consent and restart tests stage each
 * start on the state left by the one before. Billing and auth kinds run inline and report to
 * callbacks whose answers are collected in lists.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.d_2;
import com.google.android.gms.internal.measurement.zzdl;
import com.google.android.gms.internal.measurement.zzdt;
import com.google.android.gms.internal.measurement.zzox;
import com.google.android.gms.internal.play_billing.BillingService;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import app.measurement.ConsentStateTask;
import app.measurement.Initializer;
import auth.PhoneAuthActivityStopCallback;
import errors.VerificationException;
import measurement.InitParams;
import measurement.MeasurementService;
import measurement.ScreenInfo;
import measurement.ServiceConnector;
import measurement.TriggerReceiver;
import measurement.UploadService;
import purchases.BillingCallback;
import purchases.BillingResponseListener;
import purchases.PluginMessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds; the long literal keeps products such as 61 *
     * DAY in long arithmetic.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The store the service reads its saved state from and writes back to; tests seed it before
     * start and read it afterwards.
     */
    private final SharedPreferences prefs =
            app.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
    /**
     * Submitted and awaited as a barrier: get() returns once the scheduler has reached it.
     */
    private final Runnable noop = new Runnable() {
        @Override
        public void run() {
        }
    };

    private static boolean logged(String text) {
        // Relies on the list's string form showing each item's message after "msg='", so text must
        // match the start of a message.
        return ShadowLog.getLogsForTag("FA").toString().contains("msg='" + text);
    }

    // Sets the app's meta-data from key, value pairs; uploadable also grants what uploads need.
    private void setUp(boolean uploadable, Object... pairs) {
        // Pairs alternate key and value: a Boolean is stored as a boolean and any other value is
        // cast to String.
        Bundle metaData = new Bundle();
        for (int i = 0; i < pairs.length; i += 2) {
            Object value = pairs[i + 1];
            if (value instanceof Boolean) {
                metaData.putBoolean((String) pairs[i], (Boolean) value);
            } else {
                metaData.putString((String) pairs[i], (String) value);
            }
        }
        // The flag is set either way, and the Bundle replaces the previous meta-data whole, so
        // keys from an earlier call don't carry over.
        metaData.putBoolean("component_check_skipped", uploadable);
        if (uploadable) {
            shadowOf(app).grantPermissions("android.permission.INTERNET",
                    "android.permission.ACCESS_NETWORK_STATE");
        }
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
    }

    private MeasurementService start(zzdt initData) throws Exception {
        MeasurementService service = new MeasurementService(app);
        // Init params have to be in place before start is called.
        service.initParams = new InitParams(1, initData);
        // get() rethrows a start failure as an ExecutionException, as the second start in the
        // first test expects.
        service.start().get();
        settle(service);
        return service;
    }

    // Waits for the work queued on both workers.
    private void settle(MeasurementService service) throws Exception {
        service.scheduler.submit(noop).get();
        service.getUploadService().scheduler.submit(noop).get();
    }

    @Test
    public void startMeasurementRunsEndToEnd() throws Exception {
        setUp(true, "google_app_id", "1:app", "trigger_receiver_enabled", true);
        // Seeded state: default params as JSON, an instance id and feature rollouts; the expected
        // log and the null check below show the rollouts are removed at start.
        prefs.edit().putString("default_event_parameters", "{\"p\":\"v\"}")
                .putString("app_instance_id", "id1").putString("feature_rollouts", "r").apply();
        // TCF values live in the app's default preferences file; gdprApplies 1 with purpose
        // consents "1" are expected to read as source 10 with both storages granted.
        SharedPreferences tcf = app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
        tcf.edit().putInt("IABTCF_gdprApplies", 1).putString("IABTCF_PurposeConsents", "1").apply();
        MeasurementService service = new MeasurementService(app);
        // Start goes through ConsentStateTask kind 0 with an Initializer instead of start(), so
        // settle is what waits for it.
        new ConsentStateTask(0, new Initializer(service), false).run();
        settle(service);

        assertTrue(logged("App measurement initialized, version: 102001"));
        assertTrue(logged("To enable faster debug mode event logging run"));
        assertTrue(logged("Remote config removed with active feature rollouts"));
        assertFalse(logged("Not all components initialized"));
        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered |= wrapper.broadcastReceiver instanceof TriggerReceiver;
        }
        assertTrue(registered);
        // first_open_time is this run's start time, and deferred collection is switched off in the
        // config prefs.
        assertEquals(service.startTimeMillis, prefs.getLong("first_open_time", 0));
        assertEquals("1:app", prefs.getString("gmp_app_id", null));
        assertEquals("id1", service.controller.appInstanceId);
        assertNull(prefs.getString("feature_rollouts", null));
        assertFalse(app.getSharedPreferences("com.google.android.gms.measurement.config", 0)
                .getBoolean("deferred_analytics_collection", true));
        assertTrue(service.controller.collecting);
        assertTrue(prefs.getBoolean("measurement_started", false));
        // TCF data was read at start, and a change to it is read again.
        assertEquals("10 AD_STORAGE=GRANTED;ANALYTICS_STORAGE=GRANTED", consent("consent"));
        // Worked: purpose consents "0" turn both storages DENIED at the same source 10.
        tcf.edit().putString("IABTCF_PurposeConsents", "0").apply();
        settle(service);
        assertEquals("10 AD_STORAGE=DENIED;ANALYTICS_STORAGE=DENIED", consent("consent"));
        // Kind 7 of ServiceTask stored the default params at the service.
        assertEquals(1, DatabaseUtils.queryNumEntries(service.uploadService.database
                .getWritableDatabase(), "apps", "default_params is not null", null));

        try {
            // A second start on the same service must fail; the AssertionError is reached only if
            // it doesn't.
            service.start().get();
            throw new AssertionError("started twice");
        } catch (ExecutionException e) {
            assertEquals("Can't initialize twice", e.getCause().getMessage());
        }
    }

    private String consent(String key) {
        // Formats "<source> <settings>", with 0 and null when nothing is stored.
        return prefs.getInt(key + "_source", 0) + " " + prefs.getString(key + "_settings", null);
    }

    @Test
    public void consentDefaultsFollowSourcesAndPriority() throws Exception {
        // Manifest defaults have source -10; without analytics storage the instance id goes.
        setUp(true, "google_analytics_default_allow_analytics_storage", false,
                "google_analytics_default_allow_ad_user_data", true);
        prefs.edit().putString("app_instance_id", "id1").apply();
        MeasurementService service = start(null);
        // AD_STORAGE has no manifest default here, so it reads UNINITIALIZED next to the DENIED
        // analytics storage.
        assertEquals("-10 AD_STORAGE=UNINITIALIZED;ANALYTICS_STORAGE=DENIED", consent("consent"));
        assertEquals("-10 AD_USER_DATA=GRANTED", consent("dma_consent"));
        assertNull(service.controller.appInstanceId);
        assertFalse(service.controller.collecting);

        // Init data (source 30) may not replace them, but sets the personalized ads property.
        setUp(true);
        // Init data asks for analytics granted, ad user data denied and ad personalization
        // granted; setUp(true) dropped the manifest defaults, but the -10 values stay in prefs.
        zzdt initData = new zzdt("app", "ANALYTICS_STORAGE=GRANTED;AD_USER_DATA=DENIED;"
                + "AD_PERSONALIZATION=GRANTED");
        start(initData);
        assertEquals("-10 AD_STORAGE=UNINITIALIZED;ANALYTICS_STORAGE=DENIED", consent("consent"));
        assertEquals("-10 AD_USER_DATA=GRANTED", consent("dma_consent"));
        // Although the stored consent is kept, AD_PERSONALIZATION=GRANTED still ends up as
        // allow_personalized_ads true.
        assertTrue(prefs.getBoolean("allow_personalized_ads", false));

        // Over nothing stored, init data applies.
        prefs.edit().clear().apply();
        start(initData);
        assertEquals("30 ANALYTICS_STORAGE=GRANTED", consent("consent"));
        assertEquals("30 AD_USER_DATA=DENIED", consent("dma_consent"));

        // Boolean manifest defaults take over source 30 but fill only unset values.
        zzox.set(false);
        setUp(true, "google_analytics_default_allow_ad_storage", false,
                "google_analytics_default_allow_analytics_storage", false);
        start(null);
        // Worked: stored "30 ANALYTICS_STORAGE=GRANTED" plus both defaults false gives
        // AD_STORAGE=DENIED from the default while analytics keeps GRANTED, now under source -10.
        assertEquals("-10 AD_STORAGE=DENIED;ANALYTICS_STORAGE=GRANTED", consent("consent"));

        // With a GMP app id and an init-data source, an empty -10 default is set.
        setUp(true);
        // Cleared prefs and a start with init data and no app id leave source-30 values; the next
        // start with an app id and no manifest defaults moves them to source -10.
        prefs.edit().clear().apply();
        start(initData);
        setUp(true, "google_app_id", "1:app");
        start(null);
        assertEquals("-10 AD_STORAGE=UNINITIALIZED;ANALYTICS_STORAGE=GRANTED", consent("consent"));
        assertEquals("-10 AD_USER_DATA=DENIED", consent("dma_consent"));
        zzox.set(true);
    }

    private static long properties(MeasurementService service) {
        // Counts the user properties stored in the upload database.
        return DatabaseUtils.queryNumEntries(
                service.uploadService.database.getWritableDatabase(), "user_attributes");
    }

    @Test
    public void restartKeepsTheAppsDataAndAnAppIdChangeDropsIt() throws Exception {
        setUp(true, "google_app_id", "1:a");
        MeasurementService first = start(null);
        // One property is set and settled, and a second start with the same app id still finds it,
        // with no deletion logged.
        first.serviceConnector.setUserProperty("app", "fav", "blue");
        settle(first);
        assertEquals(1, properties(start(null)));
        assertFalse(logged("Deleted application data"));

        // State planted before the app id change: collection disabled and an instance id.
        prefs.edit().putBoolean("measurement_enabled", false).putString("app_instance_id", "x")
                .apply();
        setUp(true, "google_app_id", "1:b");
        // The change from 1:a to 1:b deletes the stored properties and the instance id and resets
        // first_open_time to this start, while measurement_enabled false is kept and collection
        // stays off.
        MeasurementService service = start(null);
        assertTrue(logged("Rechecking which service to use due to a GMP App Id change"));
        assertEquals(0, properties(service));
        assertEquals("1:b", prefs.getString("gmp_app_id", null));
        assertFalse(prefs.getBoolean("measurement_enabled", true));
        assertNull(service.controller.appInstanceId);
        assertEquals(service.startTimeMillis, prefs.getLong("first_open_time", 0));
        assertFalse(service.controller.collecting);
    }

    @Test
    public void withoutUploadsTheMissingPartsAreLogged() throws Exception {
        // Without the permissions and components each missing part is logged and uploading is
        // disabled, yet measurement_started is still written.
        setUp(false);
        start(null);
        for (String line : new String[]{"App is missing INTERNET", "App is missing ACCESS_NETWORK",
            "AppMeasurementReceiver not registered", "AppMeasurementService not registered",
            "Uploading is not possible. App measurement disabled"}) {
            assertTrue(logged(line));
        }
        assertTrue(prefs.getBoolean("measurement_started", false));
    }

    private static void insert(SQLiteDatabase db, String table, String column, long time) {
        ContentValues values = new ContentValues();
        values.put("app_id", "a");
        values.put(column, time);
        // raw_events rows are given a fingerprint and an empty data blob as well; trigger_uris
        // rows get only the app id and time.
        if (table.equals("raw_events")) {
            values.put("metadata_fingerprint", 0);
            values.put("data", new byte[0]);
        }
        db.insert(table, null, values);
    }

    @Test
    public void uploadServiceStartsAndRunsQueuedTasksInOrder() throws Exception {
        final UploadService uploads = new UploadService(app);
        // Constructing the service queues its start-up; the barrier waits for it, after which the
        // first run time is set and four components are registered.
        uploads.scheduler.submit(noop).get();
        long firstRun = uploads.uploadPreferences.firstRunTime.get();
        assertTrue(firstRun > 0);
        assertEquals(4, uploads.registeredComponents);
        SQLiteDatabase db = uploads.database.getWritableDatabase();
        long now = System.currentTimeMillis();
        // Trigger uris 31 days back, 31 days ahead and one day back; kind 10 is expected to delete
        // two of them.
        for (long time : new long[]{now - 31 * DAY, now + 31 * DAY, now - DAY}) {
            insert(db, "trigger_uris", "timestamp_millis", time);
        }
        // Raw events 61 days old and current; one is expected to be left.
        insert(db, "raw_events", "timestamp", now - 61 * DAY);
        insert(db, "raw_events", "timestamp", now);
        uploads.scheduler.submit(new DispatchRunnable(10, null, uploads)).get();
        assertTrue(logged("Deleted stale trigger uris. rowsDeleted: 2"));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "trigger_uris"));
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "raw_events"));
        // Kind 10 keeps the first run time recorded at start-up.
        assertEquals(firstRun, uploads.uploadPreferences.firstRunTime.get());

        final StringBuilder order = new StringBuilder();
        for (final String name : new String[]{"1", "2"}) {
            // Two tasks queued with execute; the awaited no-op after them shows they have run, and
            // "12" shows they ran in submission order.
            uploads.scheduler.execute(new DispatchRunnable(uploads, new Runnable() {
                @Override
                public void run() {
                    order.append(name);
                }
            }));
        }
        uploads.scheduler.submit(noop).get();
        assertEquals("12", order.toString());
    }

    @Test
    public void serviceCallsAndCollectionSwitches() throws Exception {
        setUp(true, "google_app_id", "1:app");
        MeasurementService service = start(null);
        final List<Bundle> answers = new ArrayList<>();
        ScreenInfo screen = new ScreenInfo(3, "home", "Main");
        // A new ServiceConnector fails to send the screen and logs it, while the service's own
        // connector delivers it.
        new DispatchRunnable(8, screen, new ServiceConnector(service)).run();
        assertTrue(logged("Failed to send current screen to service"));
        new DispatchRunnable(8, screen, service.serviceConnector).run();
        zzdl callback = new zzdl() {
            @Override
            public void zza(Bundle bundle) {
                answers.add(bundle);
            }
        };
        // Kind 6 asks through the dynamite service and answers the callback with a Bundle carrying
        // the screen name and the id as the string "3".
        service.scheduler.submit(new DispatchRunnable(6, callback,
                new AppMeasurementDynamiteService(service))).get();
        assertEquals("home", answers.get(0).getString("screen_name"));
        assertEquals("3", answers.get(0).getString("screen_id"));

        // An unset default counts as false.
        new ConsentStateTask(1, service.controller, false).run();
        assertTrue(logged("Default data collection state already set to: false"));
        assertFalse(service.isDataCollectionEnabled());
        new ConsentStateTask(1, service.controller, true).run();
        assertTrue(service.controller.collecting);
        assertFalse(logged("Default data collection is different than actual status"));
        new ConsentStateTask(1, service.controller, true).run();
        assertTrue(logged("Default data collection is different than actual status: true, true"));
        // Kind 7 with FALSE writes measurement_enabled false and stops collection.
        new DispatchRunnable(7, Boolean.FALSE, service.controller).run();
        assertFalse(prefs.getBoolean("measurement_enabled", true));
        assertFalse(service.controller.collecting);
    }

    @Test
    public void billingKindsReportUnavailableAndDefaultReportsFailure() {
        final List<Object> got = new ArrayList<>();
        BillingLogger logger = new BillingLogger();
        BillingClientImpl client = new BillingClientImpl(new BillingService(), app, "7", logger);
        // Kinds 0 to 3 answer a BillingResponseListener and kind 4 a BillingCallback; each call
        // logs one event.
        for (int kind = 0; kind < 4; kind++) {
            new DispatchRunnable(kind, client, new BillingResponseListener(
                    new PluginMessages.ResultCallback() {
                        @Override
                        public void send(PluginMessages.BillingResultMessage message) {
                            got.add(message.responseCode);
                        }
                    })).run();
        }
        new DispatchRunnable(4, client, new BillingCallback() {
            @Override
            public void onResponse(a_2 result) {
                got.add(result);
            }
        }).run();
        // Worked: kinds 0 to 4 log operations 9, 14, 16, 3 and 13, in that order, all with d_2.k's
        // response code.
        int[] operations = {9, 14, 16, 3, 13};
        for (int i = 0; i < operations.length; i++) {
            assertEquals(operations[i], logger.events.get(i).operation);
            assertEquals(d_2.k.responseCode, logger.events.get(i).responseCode);
        }
        // The listener's response code arrives boxed as a Long, hence the long cast; kind 4 passes
        // the d_2.k object itself.
        assertEquals((long) d_2.k.responseCode, got.get(3));
        assertSame(d_2.k, got.get(4));

        VerificationException failure = new VerificationException("bad code");
        // Kind 11 hands the given exception, the same instance, to onVerificationFailed.
        new DispatchRunnable(11, new PhoneAuthActivityStopCallback() {
            @Override
            public void onVerificationFailed(VerificationException exception) {
                got.add(exception);
            }
        }, failure).run();
        assertSame(failure, got.get(5));
    }
}
