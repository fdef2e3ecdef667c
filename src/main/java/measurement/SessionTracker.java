package measurement;

import android.os.SystemClock;

/** Tracks the session; its engagement timer counts from the last reset. */
public final class SessionTracker {
    public final MeasurementService service;
    public final EngagementTimer engagementTimer = new EngagementTimer();

    public SessionTracker(MeasurementService service) {
        this.service = service;
    }

    public static final class EngagementTimer {
        public long startMillis;

        public void reset() {
            startMillis = SystemClock.elapsedRealtime();
        }
    }
}
