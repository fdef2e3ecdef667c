/*
 * Runnable with two actions that share fields cast according to action. Action 0 builds request
 * params through the ConsentHost's service connector. It then posts a QueryUserPropertiesRunnable
 * onto the connector's worker with the atomic reference, origin, a value string and the
 * includeInternal flag. Any other action fetches user properties for the app id and origin from
 * the connector's remote service, converts them with EventStore.toBundle and hands the bundle to
 * the callback. That call sits in a finally block, so the callback gets an empty bundle when there
 * is no connection or a RemoteException occurs.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdl;

import java.util.concurrent.atomic.AtomicReference;

import measurement.DiagnosticsLogger;
import measurement.EventStore;
import measurement.MeasurementService;
import measurement.ServiceConnector;

public final class UserPropertiesTask implements Runnable {
    public final int action;
    public final String appId;
    public final String origin;
    // AtomicReference for action 0, RequestParams for action 1.
    public final Object resultOrParams;
    public final boolean includeInternal;
    // ConsentHost for action 0, ServiceConnector for action 1.
    public final ServiceComponent host;
    // String for action 0, zzdl callback for action 1.
    public final Object valueOrCallback;

    public UserPropertiesTask(ConsentHost consentHost, AtomicReference atomicReference, String origin, String value, boolean includeInternal) {
        this.action = 0;
        this.resultOrParams = atomicReference;
        // Action 0 leaves appId null; only the fetch path reads it.
        this.appId = null;
        this.origin = origin;
        this.valueOrCallback = value;
        this.includeInternal = includeInternal;
        this.host = consentHost;
    }

    public UserPropertiesTask(ServiceConnector connector, String appId, String origin, RequestParams requestParams, boolean includeInternal, zzdl callback) {
        this.action = 1;
        this.appId = appId;
        this.origin = origin;
        this.resultOrParams = requestParams;
        this.includeInternal = includeInternal;
        this.valueOrCallback = callback;
        this.host = connector;
    }

    @Override
    public final void run() {
        switch (this.action) {
            default: {
                String appId = this.appId;
                // Starts empty so the finally block has a bundle to hand over even when the fetch
                // is skipped or fails.
                Bundle bundle = new Bundle();
                ServiceConnector connector = (ServiceConnector) this.host;
                try {
                    RemoteService remoteService = connector.remoteService;
                    if (remoteService == null) {
                        connector.logger().error.log("Failed to get user properties; not connected to service", appId, this.origin);
                    } else {
                        RequestParams requestParams = (RequestParams) this.resultOrParams;
                        com.google.android.gms.common.internal.q_2.j(requestParams);
                        bundle = EventStore.toBundle(remoteService.getUserProperties(appId, this.origin, this.includeInternal, requestParams));
                        // Disconnect runs only once the remote call and conversion have returned;
                        // on a RemoteException the connector is left as it was.
                        connector.disconnect();
                    }
                } catch (RemoteException e) {
                    connector.logger().error.log("Failed to get user properties; remote exception", appId, e);
                } finally {
                    ServiceContext serviceContext = connector.getServiceContext();
                    zzdl callback = (zzdl) this.valueOrCallback;
                    // A failure while delivering the bundle is logged as a warning through the
                    // service context's logger and not rethrown, so run still returns normally.
                    try {
                        callback.zza(bundle);
                    } catch (RemoteException e) {
                        DiagnosticsLogger diagnosticsLogger = serviceContext.service.logger;
                        MeasurementService.requireLogger(diagnosticsLogger);
                        diagnosticsLogger.warning.log("Error returning bundle value to wrapper", e);
                    }
                }
                return;
            }
            case 0: {
                ServiceConnector connector = ((ConsentHost) this.host).measurementService.getServiceConnector();
                AtomicReference atomicReference = (AtomicReference) this.resultOrParams;
                String origin = this.origin;
                String value = (String) this.valueOrCallback;
                boolean includeInternal = this.includeInternal;
                // Both requirement checks run before params are built; the query itself is posted
                // to the worker rather than run in this method.
                connector.requireInit();
                connector.requireConnected();
                RequestParams requestParams = connector.createRequestParams(false);
                connector.runOnWorker(new QueryUserPropertiesRunnable(connector, atomicReference, origin, value, requestParams, includeInternal));
                return;
            }
        }
    }
}
