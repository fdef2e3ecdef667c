// Stand-in for the measurement service entry point: holds the app's MeasurementService in `a`.
package com.google.android.gms.measurement.internal;

import measurement.MeasurementService;

public final class AppMeasurementDynamiteService {
    public final MeasurementService a;

    public AppMeasurementDynamiteService(MeasurementService a) {
        this.a = a;
    }
}
