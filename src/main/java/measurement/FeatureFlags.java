package measurement;

public final class FeatureFlags {
    // Both on: an empty default-params bundle deletes the app's data (RawEventsTask action 1).
    public static final FeatureFlag<Boolean> FIRST_FLAG = new FeatureFlag<>("first_flag", false);
    public static final FeatureFlag<Boolean> SECOND_FLAG =
            new FeatureFlag<>("second_flag", false);
    // How many params an event keeps.
    public static final FeatureFlag<Integer> PARAM_LIMIT = new FeatureFlag<>("param_limit", 25);
}
