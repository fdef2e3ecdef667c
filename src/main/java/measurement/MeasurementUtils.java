package measurement;

import app.measurement.ServiceContext;

public final class MeasurementUtils extends ServiceContext {
    public MeasurementUtils(MeasurementService service) {
        super(service);
    }
}
