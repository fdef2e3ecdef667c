/*
 * Keeps consent and the collecting flag in step. Consent changes go through setConsent or
 * setDmaConsent. Each checks source priority against the stored state and saves a merged map to
 * preferences. applyConsent makes a state current but can only stop collection; startCollection
 * and setMeasurementEnabled decide when collection runs. refreshTcfData chains these steps: it
 * reads the TCF keys, stores consent under TCF_SOURCE, then applies whatever preferences hold.
 * User properties are passed on to the service connector.
 */
package measurement;

import android.content.SharedPreferences;

import java.util.EnumMap;
import java.util.Map;

import app.measurement.ConsentHost;
import app.measurement.ConsentSettings;
import measurement.ConsentState.ConsentType;

/** The app-facing controller: consent, user properties, TCF data and measurement on/off. */
public final class AnalyticsController extends ConsentHost {
    /** Source of consent from TCF data: the app's own calls (0) win over it, init data doesn't. */
    public static final int TCF_SOURCE = 10;
    public final PreferenceResetCheck resetCheck;
    public TcfPreferenceListener tcfListener;
    public TcfRefreshTask tcfTask;
    /**
     * Null until applyConsent runs, and startCollection treats null as granted.
     */
    public ConsentState consent;
    public String appInstanceId;
    public boolean collecting;

    public AnalyticsController(MeasurementService service) {
        super(service);
        resetCheck = new PreferenceResetCheck(service);
    }

    public PlatformComponent storage() {
        return service.platformComponent;
    }

    /** Stores state when its source may override the stored one; time is only logged. */
    public void setConsent(ConsentState state, long time, boolean update) {
        MeasurementPreferences preferences = service.preferences;
        ConsentState stored = preferences.getConsentState();
        // A lower or equal source number wins: the app (0) replaces TCF (10), init data (30)
        // cannot, and a never-set state (100) accepts any of them.
        if (!ConsentState.canOverride(state.source, stored.source)) {
            logger().info.logValues("Consent source not allowed, source and stored source",
                    state.source, stored.source);
            return;
        }
        logger().verbose.logValues("Setting consent, time", state, time);
        // The new source is stored with the merged values, so afterwards only sources at or below
        // it can change them.
        preferences.setConsentState(
                new ConsentState(merge(stored.values, state.values, update), state.source));
    }

    public void setDmaConsent(ConsentSettings settings, boolean update) {
        MeasurementPreferences preferences = service.preferences;
        ConsentSettings stored = preferences.getConsentSettings();
        if (!ConsentState.canOverride(settings.source, stored.source)) {
            logger().info.logValues("DMA consent source not allowed, source and stored source",
                    settings.source, stored.source);
            return;
        }
        logger().verbose.logValue("Setting DMA consent", settings);
        // The region and consent string come from the new settings as they are, without merging.
        preferences.setConsentSettings(new ConsentSettings(
                merge(stored.values, settings.values, update), settings.source,
                settings.dmaRegion, settings.consentString));
    }

    /** An update's set values replace the stored ones; a default's fill only the unset ones. */
    static EnumMap<ConsentType, ConsentStatus> merge(EnumMap<ConsentType, ConsentStatus> stored,
            EnumMap<ConsentType, ConsentStatus> given, boolean update) {
        // Example: stored {AD_STORAGE=DENIED}, given {AD_STORAGE=GRANTED,
        // ANALYTICS_STORAGE=GRANTED}. An update yields both GRANTED. A default copies given, then
        // puts the stored AD_STORAGE=DENIED back.
        EnumMap<ConsentType, ConsentStatus> merged = new EnumMap<>(update ? stored : given);
        for (Map.Entry<ConsentType, ConsentStatus> entry : (update ? given : stored).entrySet()) {
            if (entry.getValue() != ConsentStatus.UNINITIALIZED) {
                merged.put(entry.getKey(), entry.getValue());
            }
        }
        return merged;
    }

    /** Makes state the consent collection follows. */
    public void applyConsent(ConsentState state) {
        logger().debug.logValue("Applying consent", state);
        consent = state;
        // A grant never turns collecting back on; only startCollection does that.
        if (!state.isGranted(ConsentType.ANALYTICS_STORAGE)) {
            collecting = false;
        }
    }

    /** fromApp marks a call made by the app itself; nothing here depends on it. */
    public void setUserProperty(String origin, String name, String value, boolean fromApp) {
        logger().verbose.logValues("Setting user property", name, value);
        // Startup reads allow_personalized_ads back from preferences.
        if ("allow_personalized_ads".equals(name)) {
            // Boolean.valueOf gives true only for "true" in any case, so "1" stores false, and
            // null removes the key.
            service.preferences.allowPersonalizedAds.set(
                    value == null ? null : Boolean.valueOf(value));
        }
        service.serviceConnector.setUserProperty(origin, name, value);
    }

    /** Where GDPR applies, TCF purpose 1 (storing on the device) sets both storage consents. */
    public void refreshTcfData() {
        SharedPreferences tcf = storage().sharedPreferences();
        String purposes = tcf.getString("IABTCF_PurposeConsents", "");
        // Nothing happens unless GDPR applies (value 1) and the purpose string is non-empty.
        if (tcf.getInt("IABTCF_gdprApplies", 0) != 1 || purposes.isEmpty()) {
            return;
        }
        // Only the first character counts: "10..." grants both storage types, and any other first
        // character denies them.
        Boolean granted = Boolean.valueOf(purposes.charAt(0) == '1');
        logger().debug.logValue("TCF purpose 1 consent", granted);
        setConsent(new ConsentState(granted, granted, TCF_SOURCE), System.currentTimeMillis(),
                true);
        // This applies what preferences hold after the write, so a rejected TCF state still leaves
        // the stored consent applied.
        applyConsent(service.preferences.getConsentState());
    }

    public void restoreAppInstanceId(String id) {
        appInstanceId = id;
    }

    public void startCollection() {
        collecting = consent == null || consent.isGranted(ConsentType.ANALYTICS_STORAGE);
        logger().debug.logValue("Collecting data", collecting);
    }

    public void setMeasurementEnabled(Boolean enabled, boolean persist) {
        logger().debug.logValue("Setting measurement enabled", enabled);
        if (persist) {
            service.preferences.setMeasurementEnabled(enabled);
        }
        // Collection is stopped first, so it restarts only if enabled. A null value falls back to
        // the service's default chain, and with persist true the preference has already been
        // removed.
        collecting = false;
        if (enabled == null ? service.isMeasurementEnabled() : enabled.booleanValue()) {
            startCollection();
        }
    }
}
