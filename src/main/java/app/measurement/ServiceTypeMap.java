/*
 * Holds a static int array, sized to the number of ServiceType constants and filled once when the
 * class loads.
 */
package app.measurement;

// Lookup table from ServiceType ordinals to switch case numbers.
public final class ServiceTypeMap {
    /**
     * Entries not set below stay 0; set entries hold 1 to 4, so, for example, ordinal 3 maps to
     * case 2.
     */
    public static final int[] CASE_BY_ORDINAL = new int[ServiceType.values().length];

    static {
        try {
            CASE_BY_ORDINAL[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CASE_BY_ORDINAL[0] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
