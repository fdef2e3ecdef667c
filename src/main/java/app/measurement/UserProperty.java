package app.measurement;

// A user property, or a conditional one when it has a trigger event.
public final class UserProperty {
    public final String origin;
    public final String name;
    public final Object value;
    public final long timestamp;
    public final String triggerEventName;

    public UserProperty(String origin, String name, Object value, long timestamp,
            String triggerEventName) {
        this.origin = origin;
        this.name = name;
        this.value = value;
        this.timestamp = timestamp;
        this.triggerEventName = triggerEventName;
    }
}
