package app.measurement;

// Lookup table from ServiceType ordinals to switch case numbers.
public final class ServiceTypeMap {
    /**
     * The array has one entry per ServiceType ordinal. Ordinals 1, 3, 2 and 0 map to cases 1 to 4,
     * and any other entry stays 0.
     */
    public static final int[] $SwitchMap$app$measurement$ServiceType = new int[ServiceType.values().length];

    static {
        try {
            $SwitchMap$app$measurement$ServiceType[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$measurement$ServiceType[3] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$measurement$ServiceType[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$measurement$ServiceType[0] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
