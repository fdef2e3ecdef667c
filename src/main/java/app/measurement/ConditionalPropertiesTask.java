/*
 * Runnable that fetches conditional properties for an app id and origin from a remote service and
 * hands them to a callback. run reads the connector's current remoteService field. When it is set,
 * the call's result is converted by EventStore.toConditionalList and the connector is then
 * disconnected. The callback gets the list through the connector's service context on every path,
 * and gets an empty list when there is no connection or a RemoteException occurs.
 */
package app.measurement;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdl;

import java.util.ArrayList;

import measurement.EventStore;
import measurement.ServiceConnector;

public final class ConditionalPropertiesTask implements Runnable {
    public final String appId;
    public final String origin;
    public final RequestParams requestParams;
    public final zzdl callback;
    public final ServiceConnector connector;

    public ConditionalPropertiesTask(ServiceConnector connector, String appId, String origin, RequestParams requestParams, zzdl callback) {
        this.appId = appId;
        this.origin = origin;
        this.requestParams = requestParams;
        this.callback = callback;
        this.connector = connector;
    }

    @Override
    public final void run() {
        RequestParams requestParams = this.requestParams;
        String origin = this.origin;
        String appId = this.appId;
        zzdl callback = this.callback;
        ServiceConnector connector = this.connector;
        // Starts empty so the finally block has a list to hand over even when the fetch is skipped
        // or fails.
        ArrayList<Bundle> properties = new ArrayList<>();
        try {
            RemoteService remoteService = connector.remoteService;
            if (remoteService == null) {
                connector.logger().error.log("Failed to get conditional properties; not connected to service", appId, origin);
            } else {
                com.google.android.gms.common.internal.q_2.j(requestParams);
                properties = EventStore.toConditionalList(remoteService.getConditionalProperties(appId, origin, requestParams));
                // Disconnect runs only after the remote call and the conversion have both
                // returned; on a RemoteException the connector is left as it was.
                connector.disconnect();
            }
        } catch (RemoteException e) {
            connector.logger().error.log("Failed to get conditional properties; remote exception", appId, origin, e);
        } finally {
            connector.getServiceContext().returnBundleList(callback, properties);
        }
    }
}
