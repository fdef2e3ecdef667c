/*
 * Passes data-collection changes from the app side on to the measurement service's controller,
 * calling setMeasurementEnabled with null and false.
 */
package app.measurement;

import measurement.MeasurementService;

// The app-facing controller.
public class ConsentHost extends ServiceComponent {
    public final MeasurementService measurementService;

    public ConsentHost(MeasurementService service) {
        super(service);
        this.measurementService = service;
    }

    // Collection follows the new data-collection state.
    public void onConsentChanged() {
        measurementService.controller.setMeasurementEnabled(null, false);
    }
}
