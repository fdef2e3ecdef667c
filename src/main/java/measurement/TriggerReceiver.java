/*
 * Listens for the trigger-availability broadcast, logs it, and starts a controller task without
 * blocking the receiver.
 */
package measurement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** On TRIGGERS_AVAILABLE, runs the controller's trigger fetch on a plain thread. */
public final class TriggerReceiver extends BroadcastReceiver {
    public final MeasurementService service;

    public TriggerReceiver(MeasurementService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The constant goes first, so an intent with no action gives false rather than an
        // exception.
        if ("com.google.android.gms.measurement.TRIGGERS_AVAILABLE".equals(intent.getAction())) {
            service.logger.debug.log("App receiver called: triggers available");
            // A new thread for each broadcast lets onReceive return at once; kind 0 is passed to
            // ControllerTask.
            new Thread(new ControllerTask(service.controller, 0)).start();
        }
    }
}
