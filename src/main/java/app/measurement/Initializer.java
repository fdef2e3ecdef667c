package app.measurement;

import measurement.MeasurementService;

// Holds the measurement service that ConsentStateTask action 0 starts.
public final class Initializer {
    public final MeasurementService service;

    public Initializer(MeasurementService service) {
        this.service = service;
    }
}
