package measurement;

/** Says when the app version kept in preferences is stale: the app now runs another version. */
public final class PreferenceResetCheck {
    public final MeasurementService service;

    public PreferenceResetCheck(MeasurementService service) {
        this.service = service;
    }

    public boolean isEnabled() {
        return service.preferences.resetPreference.get() != null;
    }

    public boolean shouldReset() {
        String stored = service.preferences.resetPreference.get();
        return !String.valueOf(service.appInfo.appVersion).equals(stored);
    }
}
