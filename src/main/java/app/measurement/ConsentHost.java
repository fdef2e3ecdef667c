package app.measurement;

import measurement.MeasurementService;

// The app-facing controller.
public class ConsentHost extends ServiceComponent {
    public final MeasurementService measurementService;

    public ConsentHost(MeasurementService service) {
        super(service);
        this.measurementService = service;
    }
}
