/*
 * Immutable event data: name, origin, params and timestamp as one value.
 */
package app.measurement;

import android.os.Bundle;

public final class EventPayload {
    public final String name;
    public final String origin;
    public final Bundle params;
    public final long timestamp;

    public EventPayload(String name, String origin, Bundle params, long timestamp) {
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.timestamp = timestamp;
    }
}
