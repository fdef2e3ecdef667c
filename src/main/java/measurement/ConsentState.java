/*
 * Pairs a map of consent statuses with the source number that set it, and converts the pair to and
 * from its stored string form. parse and format handle only entries whose type and status names
 * match exactly. canOverride applies the source priority that AnalyticsController and
 * MeasurementPreferences check before writing.
 */
package measurement;

import java.util.EnumMap;
import java.util.Map;

/**
 * Storage consent and the source it came from. A lower source number has priority: -10 manifest
 * defaults, 0 the app, 30 init data; a state never set has source 100. As a string it is
 * "TYPE=STATUS" entries joined by ';', e.g. "AD_STORAGE=GRANTED;ANALYTICS_STORAGE=DENIED".
 */
public final class ConsentState {
    public enum ConsentType {
        AD_STORAGE,
        ANALYTICS_STORAGE,
        AD_USER_DATA,
        AD_PERSONALIZATION
    }

    public final EnumMap<ConsentType, ConsentStatus> values;
    public final int source;

    public ConsentState(EnumMap<ConsentType, ConsentStatus> values, int source) {
        this.values = values;
        this.source = source;
    }

    public ConsentState(Boolean adStorage, Boolean analyticsStorage, int source) {
        this(new EnumMap<ConsentType, ConsentStatus>(ConsentType.class), source);
        // Both keys are always present, because a null Boolean becomes UNINITIALIZED.
        values.put(ConsentType.AD_STORAGE, statusOf(adStorage));
        values.put(ConsentType.ANALYTICS_STORAGE, statusOf(analyticsStorage));
    }

    public static ConsentStatus statusOf(Boolean granted) {
        if (granted == null) {
            return ConsentStatus.UNINITIALIZED;
        }
        return granted.booleanValue() ? ConsentStatus.GRANTED : ConsentStatus.DENIED;
    }

    public static ConsentState fromString(int source, String text) {
        // Only the two storage types are read: "AD_STORAGE=DENIED;AD_USER_DATA=GRANTED" gives just
        // AD_STORAGE=DENIED.
        return new ConsentState(
                parse(text, ConsentType.AD_STORAGE, ConsentType.ANALYTICS_STORAGE), source);
    }

    /** Reads the given types from text; other entries and unknown statuses are left out. */
    public static EnumMap<ConsentType, ConsentStatus> parse(String text, ConsentType... types) {
        EnumMap<ConsentType, ConsentStatus> parsed = new EnumMap<>(ConsentType.class);
        // Empty text splits into one empty entry with no '=', so the result is an empty map.
        for (String entry : text.split(";")) {
            int equals = entry.indexOf('=');
            for (ConsentType type : types) {
                // The check equals > 0 skips entries with no name, such as "=GRANTED".
                if (equals > 0 && entry.substring(0, equals).equals(type.name())) {
                    for (ConsentStatus status : ConsentStatus.values()) {
                        if (entry.substring(equals + 1).equals(status.name())) {
                            parsed.put(type, status);
                        }
                    }
                }
            }
        }
        return parsed;
    }

    public static String format(EnumMap<ConsentType, ConsentStatus> values) {
        StringBuilder text = new StringBuilder();
        // EnumMap iterates in declaration order, so the output order does not depend on insertion
        // order; UNINITIALIZED entries are written too.
        for (Map.Entry<ConsentType, ConsentStatus> entry : values.entrySet()) {
            if (text.length() > 0) {
                text.append(';');
            }
            text.append(entry.getKey().name()).append('=').append(entry.getValue().name());
        }
        return text.toString();
    }

    public static boolean hasValues(EnumMap<ConsentType, ConsentStatus> values) {
        for (ConsentStatus status : values.values()) {
            if (status != ConsentStatus.UNINITIALIZED) {
                return true;
            }
        }
        return false;
    }

    public boolean hasValues() {
        return hasValues(values);
    }

    /** Only an explicit denial counts: an unset consent is granted. */
    public boolean isGranted(ConsentType type) {
        // A missing type gives null, which is not DENIED, so it counts as granted.
        return values.get(type) != ConsentStatus.DENIED;
    }

    public static boolean canOverride(int newSource, int storedSource) {
        // Equal sources may overwrite each other, so a source can always revise its own state.
        return newSource <= storedSource;
    }

    @Override
    public String toString() {
        return format(values);
    }
}
