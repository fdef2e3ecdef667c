/*
 * Opens the upload service's own preferences file when the component initializes, and exposes its
 * first-run time as a long preference.
 */
package measurement;

import android.content.Context;
import android.content.SharedPreferences;

/** The upload service's preferences file. */
public final class UploadPreferences extends UploadComponent {
    public LongPreference firstRunTime;

    public UploadPreferences(UploadService service) {
        super(service);
    }

    @Override
    public void initializeComponent() {
        // firstRunTime stays null until this runs.
        SharedPreferences preferences = service.context.getSharedPreferences(
                "com.google.android.gms.measurement.upload", Context.MODE_PRIVATE);
        firstRunTime = new LongPreference(preferences, "first_run_time");
        // Super runs last, so the component counts as initialized only once the preference exists.
        super.initializeComponent();
    }
}
