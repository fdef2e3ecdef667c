/*
 * Tests the measurement client's tasks against an upload service in the same process. setUp builds
 * a measurement service with a connector and request parameters for the test app. connect makes
 * the connector's remote handle and runs a setup task on the upload service's worker. Tasks run on
 * the measurement worker through run, which waits for each to finish. A fake callback records
 * every bundle and throws on an empty one, so the tests see both the values handed back and how a
 * failed hand-back is logged.
 */
package app.measurement;

import static app.measurement.UploadServiceTest.logged;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdl;
import com.google.android.gms.internal.measurement.zzpv;
import com.google.android.gms.internal.measurement.zzrl;
import com.google.android.gms.internal.measurement.zzrw;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import measurement.MeasurementService;
import measurement.ServiceConnector;
import measurement.UploadService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MeasurementClientTest {
    private final List<Bundle> results = new ArrayList<>();
    /**
     * Each bundle is recorded before the empty check, so failed hand-backs still show up in
     * results.
     */
    private final zzdl callback = new zzdl() {
        @Override
        public void zza(Bundle bundle) throws RemoteException {
            results.add(bundle);
            if (bundle.isEmpty()) {
                // Throwing on an empty bundle drives the task's error path for returning values.
                throw new RemoteException("app gone");
            }
        }
    };
    private MeasurementService measurement;
    private ServiceConnector connector;
    private RequestParams params;

    @Before
    public void setUp() {
        measurement = new MeasurementService(RuntimeEnvironment.getApplication());
        connector = new ServiceConnector(measurement);
        connector.initialize();
        measurement.serviceConnector = connector;
        // Made once and shared by every task in a test.
        params = connector.createRequestParams(false);
    }

    private UploadService connect() throws Exception {
        // Builds the remote handle, which wraps the measurement service's upload service.
        connector.requireConnected();
        UploadService service = measurement.getUploadService();
        // get() waits for the setup task on the upload worker, so the service is ready before the
        // test goes on.
        service.scheduler.submit(new SetupTask(new AppContext(service), params, 1)).get();
        return service;
    }

    private void run(Runnable task) throws Exception {
        // get() blocks until the task ends and rethrows its failure, so the asserts see its
        // effects.
        measurement.scheduler.submit(task).get();
    }

    @Test
    public void conditionalPropertiesReachTheCallbackAndTheConnectionStays() throws Exception {
        Runnable task = new ConditionalPropertiesTask(connector, null, null, params, callback);
        // The first run has no connection, so the callback gets an empty list under "r" and the
        // failure is logged.
        run(task);
        assertTrue(results.get(0).getParcelableArrayList("r").isEmpty());
        assertTrue(logged("Failed to get conditional properties; not connected to service"));
        ContentValues values = new ContentValues();
        values.put("app_id", params.appId);
        values.put("origin", "app");
        values.put("name", "c");
        values.put("value", 3L);
        values.put("timestamp", 7);
        values.put("trigger_event_name", "ev");
        // One conditional property row goes straight into the upload database once connected.
        connect().database.getWritableDatabase().insert("conditional_properties", null, values);
        // The two runs fill results 1 and 2, each holding the row, because the handle made by
        // connect stays for both.
        run(task);
        run(task);
        // The third bundle's list holds the property with its name, value and trigger event.
        Bundle property = results.get(2).<Bundle>getParcelableArrayList("r").get(0);
        assertEquals("c", property.getString("name"));
        assertEquals(3L, property.getLong("value"));
        assertEquals("ev", property.getString("trigger_event_name"));
        assertEquals(1, results.get(1).getParcelableArrayList("r").size());
    }

    @Test
    public void userPropertiesAreReadBackRemoteAndScheduled() throws Exception {
        connect();
        // Set through the remote handle directly; the second property's name starts with an
        // underscore.
        connector.remoteService.setUserProperty(new UserProperty("app", "fav", "blue", 1, null),
                params);
        connector.remoteService.setUserProperty(new UserProperty("app", "_i", 2L, 1, null),
                params);
        // The callback bundle has one key, fav, though two properties were set.
        run(new UserPropertiesTask(connector, null, null, params, false, callback));
        assertEquals(1, results.get(0).size());
        assertEquals("blue", results.get(0).getString("fav"));

        AtomicReference<List<UserProperty>> reference = new AtomicReference<>();
        // The lock is taken before run, so the notify that fills the reference cannot come before
        // wait, which releases it.
        synchronized (reference) {
            new UserPropertiesTask(new ConsentHost(measurement), reference, "app", null, true)
                    .run();
            // Waits at most ten seconds, so a missing notify fails the assert instead of hanging.
            reference.wait(10000);
        }
        // This form fills the reference instead of calling back, and both properties arrive.
        assertEquals(2, reference.get().size());
    }

    @Test
    public void listTaskListsUserPropertiesOnTheWorker() throws Exception {
        connect();
        connector.remoteService.setUserProperty(new UserProperty("app", "fav", "blue", 1, null),
                params);
        AtomicReference<List<UserProperty>> reference = new AtomicReference<>();
        synchronized (reference) {
            // The same lock-then-wait pattern as above, with ListTask filling the reference.
            new ListTask(new ConsentHost(measurement), reference, "app", null).run();
            reference.wait(10000);
        }
        assertEquals("blue", reference.get().get(0).value);
    }

    @Test
    public void failedUserPropertyCallsGiveAnEmptyBundle() throws Exception {
        // Without connect the call fails, and the not-connected message is logged.
        run(new UserPropertiesTask(connector, null, null, params, false, callback));
        assertTrue(logged("Failed to get user properties; not connected to service"));

        // Dropping the table makes the remote read fail even though the service is connected.
        connect().database.getWritableDatabase().execSQL("drop table user_attributes");
        run(new UserPropertiesTask(connector, null, null, params, false, callback));
        // The callback gets an empty bundle, which the fake callback rejects, so the hand-back
        // error is logged too.
        assertTrue(results.get(1).isEmpty());
        assertTrue(logged("Failed to get user properties; remote exception"));
        assertTrue(logged("Error returning bundle value to wrapper"));
    }

    @Test
    public void flagFactoriesAndServiceTypeTable() {
        // All three flags are turned off before the factory runs.
        zzpv.set(false);
        zzrw.setZzb(false);
        zzrl.setZzh(false);
        // With them off, even kinds give true and odd kinds false.
        boolean[] flags = {true, false, true, false, true, false};
        for (int kind = 0; kind < flags.length; kind++) {
            assertEquals(flags[kind], new SchemaFactory(kind).create());
        }
        // Turned back on, so later tests find them set.
        zzpv.set(true);
        zzrw.setZzb(true);
        zzrl.setZzh(true);
        // Each entry of the ordinal-to-case table is checked in order.
        assertArrayEquals(new int[]{4, 1, 3, 2},
                ServiceTypeMap.CASE_BY_ORDINAL);
    }
}
