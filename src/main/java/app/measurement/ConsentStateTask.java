/*
 * Runnable with two actions picked by the action field. Action 0 starts the service of an
 * Initializer. Any other value applies a new default data collection setting on a ConsentHost's
 * measurement service. In that branch the enabled flag is stored as defaultConsent, and a debug
 * line is logged when it equals the earlier default. Every path through that branch ends by
 * calling the host's onConsentChanged.
 */
package app.measurement;

import measurement.DiagnosticsLogger;
import measurement.MeasurementService;

public final class ConsentStateTask implements Runnable {
    public final int action;
    public final boolean enabled;
    // Initializer for action 0, ConsentHost otherwise.
    public final Object target;

    public ConsentStateTask(int action, Object target, boolean enabled) {
        this.action = action;
        this.enabled = enabled;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.action) {
            default: {
                ConsentHost consentHost = (ConsentHost) this.target;
                boolean wasEnabled = consentHost.measurementService.isDataCollectionEnabled();
                MeasurementService measurementService = consentHost.measurementService;
                // A null defaultConsent counts as false here, so setting false over an unset
                // default still logs the already-set message.
                boolean previousDefault = false;
                if (measurementService.defaultConsent != null) {
                    previousDefault = measurementService.defaultConsent.booleanValue();
                }
                boolean newDefault = this.enabled;
                measurementService.defaultConsent = newDefault;
                if (previousDefault == newDefault) {
                    DiagnosticsLogger diagnosticsLogger = consentHost.measurementService.logger;
                    MeasurementService.requireLogger(diagnosticsLogger);
                    diagnosticsLogger.debug.log("Default data collection state already set to", Boolean.valueOf(newDefault));
                }
                // The info line below is skipped only when the enabled state changed and the new
                // state differs from the null-or-false test on defaultConsent. For example, with
                // wasEnabled false, defaultConsent now true and the service now enabled, true
                // differs from false, so it returns early.
                if (consentHost.measurementService.isDataCollectionEnabled() != wasEnabled) {
                    boolean isDataCollectionEnabled = consentHost.measurementService.isDataCollectionEnabled();
                    if (isDataCollectionEnabled != (measurementService.defaultConsent == null || !measurementService.defaultConsent.booleanValue())) {
                        consentHost.onConsentChanged();
                        return;
                    }
                }
                DiagnosticsLogger diagnosticsLogger2 = consentHost.measurementService.logger;
                MeasurementService.requireLogger(diagnosticsLogger2);
                diagnosticsLogger2.info.log("Default data collection is different than actual status", Boolean.valueOf(newDefault), Boolean.valueOf(wasEnabled));
                consentHost.onConsentChanged();
                return;
            }
            case 0:
                ((Initializer) this.target).service.start();
                return;
        }
    }
}
