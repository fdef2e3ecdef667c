/*
 * Opens the app's default preferences file when the measurement service starts this component,
 * then hands that same SharedPreferences object to callers.
 */
package measurement;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's default preferences, where the platform and consent tools keep their values. */
public final class PlatformComponent {
    public final MeasurementService service;
    private SharedPreferences sharedPreferences;

    public PlatformComponent(MeasurementService service) {
        this.service = service;
    }

    public void start() {
        Context context = service.context;
        sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
        // Start also adds one to the service's count of initialized components.
        service.initializedComponentCount.incrementAndGet();
    }

    /**
     * Returns null if called before start().
     */
    public SharedPreferences sharedPreferences() {
        return sharedPreferences;
    }
}
