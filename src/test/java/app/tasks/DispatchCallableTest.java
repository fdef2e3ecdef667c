/*
 * Tests for DispatchCallable's kind 0, which sends a billing request through BillingClientImpl and
 * a BillingService and answers a BillingResponseListener, and kind 1, which builds a remote config
 * function from AppMetadata. request() fixes what every billing call must do: return null from
 * call, send exactly one message to the listener and log exactly one event; each test then checks
 * what was sent, logged and asked of the service.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.RemoteException;

import com.android.billingclient.api.d_2;
import com.google.android.gms.internal.measurement.zzm;
import com.google.android.gms.internal.play_billing.BillingService;
import com.google.android.gms.internal.play_billing.zzgh;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import measurement.AppMetadata;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import purchases.BillingResponseListener;
import purchases.PluginMessages;

@RunWith(RobolectricTestRunner.class)
public class DispatchCallableTest {
    /**
     * JUnit makes a new instance per test, so sent and logger start empty each time.
     */
    private final ArrayList<PluginMessages.BillingResultMessage> sent = new ArrayList<>();
    private final BillingLogger logger = new BillingLogger();

    private void request(BillingService service) {
        // The version string given here is expected to reach the service in the request extras.
        BillingClientImpl client = new BillingClientImpl(service,
                RuntimeEnvironment.getApplication(), "7.1.1", logger);
        BillingResponseListener listener = new BillingResponseListener(
                new PluginMessages.ResultCallback() {
                    @Override
                    public void send(PluginMessages.BillingResultMessage message) {
                        sent.add(message);
                    }
                });
        assertNull(new DispatchCallable(0, client, listener).call());
        assertEquals(1, sent.size());
        assertEquals(1, logger.events.size());
    }

    @Test
    public void billingRequestReachesListenerAsUnavailable() {
        final StringBuilder asked = new StringBuilder();
        request(new BillingService() {
            @Override
            public void zzr(int api, String name, Bundle extras, ServiceResponseReceiver r)
                    throws RemoteException {
                // Records the arguments, then defers to the default service, whose answer decides
                // the result.
                asked.append(api + " " + name + " ")
                        .append(extras.getString("playBillingLibraryVersion"));
                super.zzr(api, name, extras, r);
            }
        });
        // Expected request: api 21, the app's package name and version 7.1.1, separated by spaces.
        assertEquals("21 " + RuntimeEnvironment.getApplication().getPackageName() + " 7.1.1",
                asked.toString());
        // The default service's answer surfaces as response code 3, logged under operation 14.
        assertEquals(3, sent.get(0).responseCode);
        assertEquals(14, logger.events.get(0).operation);
    }

    @Test
    public void failingRequestLogsAndReportsH() {
        request(new BillingService() {
            @Override
            public void zzr(int api, String name, Bundle extras, ServiceResponseReceiver r)
                    throws RemoteException {
                // A RemoteException from the service is logged with reason 69 under the same
                // operation 14, and the listener gets d_2.h's code and debug message.
                throw new RemoteException("dead");
            }
        });
        zzgh event = logger.events.get(0);
        assertEquals(69, event.reason);
        assertEquals(14, event.operation);
        assertEquals(d_2.h.responseCode, event.responseCode);
        assertEquals(d_2.h.responseCode, sent.get(0).responseCode);
        assertEquals(d_2.h.debugMessage, sent.get(0).debugMessage);
    }

    @Test
    public void remoteConfigFunctionReturnsAppValues() throws Exception {
        AppMetadata metadata = new AppMetadata();
        Map<String, String> values = Collections.singletonMap("color", "blue");
        metadata.remoteConfig.put("app", values);
        // The function is named internal.remoteConfig, and its call returns the exact map stored
        // for "app", not a copy.
        zzm function = (zzm) new DispatchCallable(1, metadata, "app").call();
        assertEquals("internal.remoteConfig", function.name);
        assertSame(values, function.call());
    }
}
