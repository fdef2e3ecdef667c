package measurement;

// A named flag with its default value; the app's meta-data may set it by name.
public final class FeatureFlag<T> {
    public final String name;
    public final T defaultValue;

    public FeatureFlag(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public T get(T override) {
        return override != null ? override : defaultValue;
    }
}
