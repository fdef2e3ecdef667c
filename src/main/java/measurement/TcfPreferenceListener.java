package measurement;

import android.content.SharedPreferences;

/** Hands the controller's TCF refresh to the worker when an IABTCF_ value changes. */
public final class TcfPreferenceListener
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final AnalyticsController controller;

    public TcfPreferenceListener(AnalyticsController controller) {
        this.controller = controller;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (key != null && key.startsWith("IABTCF_")) {
            TcfRefreshTask task = controller.tcfTask;
            task.service.scheduler.execute(task);
        }
    }
}
