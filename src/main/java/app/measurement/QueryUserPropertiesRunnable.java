/*
 * Runs one user-property query over the connector and hands the list to a waiting thread through
 * result. Everything runs while holding result's monitor, and finally always calls notify. The
 * waiter is woken on success, on a missing connection and on a RemoteException alike; in the two
 * failure cases result is left unchanged.
 */
package app.measurement;

import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicReference;

import measurement.ServiceConnector;

// Asks the service for the app's user properties and puts the list into result, then wakes any
// thread waiting on result.
public class QueryUserPropertiesRunnable implements Runnable {
    public final ServiceConnector connector;
    public final AtomicReference result;
    public final String origin;
    public final RequestParams params;
    public final boolean includeInternal;

    public QueryUserPropertiesRunnable(ServiceConnector connector, AtomicReference result,
            String origin, String value, RequestParams params, boolean includeInternal) {
        this.connector = connector;
        this.result = result;
        this.origin = origin;
        this.params = params;
        this.includeInternal = includeInternal;
    }

    @Override
    public final void run() {
        synchronized (result) {
            try {
                // The field is read once into a local, so the null check and the call use the same
                // reference.
                RemoteService remoteService = connector.remoteService;
                if (remoteService == null) {
                    connector.logger().error.log(
                            "Failed to get user properties; not connected to service", origin);
                    return;
                }
                // A null appId lets the service use params.appId.
                result.set(remoteService.getUserProperties(null, origin, includeInternal, params));
                // The connector is disconnected only after a successful answer, not on either
                // failure path.
                connector.disconnect();
            } catch (RemoteException e) {
                connector.logger().error.logValues(
                        "Failed to get user properties; remote exception", origin, e);
            } finally {
                // notify must be called while holding result's monitor, which the synchronized
                // block guarantees here.
                result.notify();
            }
        }
    }
}
