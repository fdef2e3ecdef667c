/*
 * A stored raw event read back for upload: its row id, metadata fingerprint, realtime flag,
 * previous timestamp and payload.
 */
package app.measurement;

public final class QueuedEvent {
    public final long rowId;
    public final long fingerprint;
    public final boolean realtime;
    public final long previousTimestamp;
    public final EventPayload payload;

    public QueuedEvent(long rowId, long fingerprint, boolean realtime, long previousTimestamp,
            EventPayload payload) {
        this.rowId = rowId;
        this.fingerprint = fingerprint;
        this.realtime = realtime;
        this.previousTimestamp = previousTimestamp;
        this.payload = payload;
    }
}
