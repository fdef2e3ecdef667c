package measurement;

public final class FeatureFlags {
    // Both on: an empty default-params bundle deletes the app's data (RawEventsTask action 1).
    public static final FeatureFlag<Boolean> FIRST_FLAG = new FeatureFlag<>("first_flag", false);
    public static final FeatureFlag<Boolean> SECOND_FLAG =
            new FeatureFlag<>("second_flag", false);
    // How many params an event keeps.
    public static final FeatureFlag<Integer> PARAM_LIMIT = new FeatureFlag<>("param_limit", 25);
    public static final FeatureFlag<Boolean> TRIGGER_RECEIVER_ENABLED =
            new FeatureFlag<>("trigger_receiver_enabled", false);
    // Together with zzox: startup reads manifest consent through getConsentStatus.
    public static final FeatureFlag<Boolean> MANIFEST_CONSENT_ENABLED =
            new FeatureFlag<>("manifest_consent_enabled", true);
    // On: startup's consent defaults replace stored values instead of only filling unset ones.
    public static final FeatureFlag<Boolean> CONSENT_UPDATE_ENABLED =
            new FeatureFlag<>("consent_update_enabled", false);
    // Trigger uris further than this from now, either way, are deleted; 0 keeps them all.
    public static final FeatureFlag<Long> TRIGGER_URI_MAX_AGE =
            new FeatureFlag<>("trigger_uri_max_age", 30L * 24 * 60 * 60 * 1000);
}
