/*
 * Immutable event as received, with the previous timestamp; ServiceContext.toProto turns it into
 * the stored proto form.
 */
package app.measurement;

import android.os.Bundle;

import measurement.MeasurementService;

public final class EventRecord {
    public final String origin;
    public final String appId;
    public final String name;
    public final long timestamp;
    public final long previousTimestamp;
    public final Bundle params;

    public EventRecord(MeasurementService service, String origin, String appId, String name,
            long timestamp, long previousTimestamp, Bundle params) {
        this.origin = origin;
        this.appId = appId;
        this.name = name;
        this.timestamp = timestamp;
        this.previousTimestamp = previousTimestamp;
        this.params = params;
    }
}
