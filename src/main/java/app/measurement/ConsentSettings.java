/*
 * Holds consent values for one source, plus the DMA region flag and consent string. Text is parsed
 * and formatted by ConsentState, and only the AD_USER_DATA entry is read from text.
 */
package app.measurement;

import java.util.EnumMap;

import measurement.ConsentState;
import measurement.ConsentState.ConsentType;
import measurement.ConsentStatus;

/** DMA consent settings (ad_user_data) and their source; the string form is ConsentState's. */
public final class ConsentSettings {
    public final EnumMap<ConsentType, ConsentStatus> values;
    public final int source;
    public final Boolean dmaRegion;
    public final String consentString;

    public ConsentSettings(EnumMap<ConsentType, ConsentStatus> values, int source,
            Boolean dmaRegion, String consentString) {
        this.values = values;
        this.source = source;
        this.dmaRegion = dmaRegion;
        this.consentString = consentString;
    }

    /**
     * Starts from an empty map and adds only AD_USER_DATA, mapped from the Boolean by
     * ConsentState.statusOf.
     */
    public ConsentSettings(Boolean adUserData, int source, Boolean dmaRegion,
            String consentString) {
        this(new EnumMap<ConsentType, ConsentStatus>(ConsentType.class), source, dmaRegion,
                consentString);
        values.put(ConsentType.AD_USER_DATA, ConsentState.statusOf(adUserData));
    }

    public static ConsentSettings fromString(int source, String text) {
        // Only the AD_USER_DATA entry of the text is parsed; the DMA region and consent string are
        // left null.
        return new ConsentSettings(ConsentState.parse(text, ConsentType.AD_USER_DATA), source,
                null, null);
    }

    /** The AD_PERSONALIZATION entry of text as a Boolean, or null when it isn't set. */
    public static Boolean parsePersonalizedAds(String text) {
        ConsentStatus status = ConsentState.parse(text, ConsentType.AD_PERSONALIZATION)
                .get(ConsentType.AD_PERSONALIZATION);
        // UNINITIALIZED counts as not set, so only GRANTED or another set status gives a Boolean.
        if (status == null || status == ConsentStatus.UNINITIALIZED) {
            return null;
        }
        return Boolean.valueOf(status == ConsentStatus.GRANTED);
    }

    public boolean hasValues() {
        // True if the map has any values, or if either DMA field was given, even when the map is
        // empty.
        return ConsentState.hasValues(values) || dmaRegion != null || consentString != null;
    }

    @Override
    public String toString() {
        return ConsentState.format(values);
    }
}
