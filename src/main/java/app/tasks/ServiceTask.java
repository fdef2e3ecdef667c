/*
 * Runs one call to the measurement service through the connector, chosen by kind. It logs and
 * returns without calling when there is no connection, and logs a RemoteException instead of
 * throwing it.
 */
package app.tasks;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzdl;

import measurement.MetadataParcel;
import measurement.RemoteMeasurementService;
import measurement.ServiceConnector;

/** A call to the service: kind 6 asks for the app's data for a callback, 7 sends default params. */
public final class ServiceTask implements Runnable {
    public final ServiceConnector connector;
    public final MetadataParcel metadata;
    public final Object payload;
    public final int kind;

    public ServiceTask(ServiceConnector connector, MetadataParcel metadata, Object payload,
            int kind) {
        this.connector = connector;
        this.metadata = metadata;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The connection is read once, so a disconnect in the meantime cannot turn the reference
        // null between the check and the call.
        RemoteMeasurementService remoteService = connector.remoteService;
        if (remoteService == null) {
            connector.logger().error.logValue("Failed to call the service; not connected", kind);
            return;
        }
        try {
            // Any kind other than 6 is treated as default params, so the payload must be a Bundle
            // in that case.
            if (kind == 6) {
                remoteService.getAppData(metadata, (zzdl) payload);
            } else {
                remoteService.setDefaultEventParams((Bundle) payload, metadata);
            }
            // Activity is recorded only after the call returns without a RemoteException.
            connector.recordActivity();
        } catch (RemoteException e) {
            connector.logger().error.logValues("Failed to call the service", kind, e);
        }
    }
}
