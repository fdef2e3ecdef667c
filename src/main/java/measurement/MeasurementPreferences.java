/*
 * Wraps the measurement's two SharedPreferences files and the typed values kept in them. prepare
 * opens both files and builds every preference wrapper, so it must run before any getter or
 * setter, which otherwise meet null fields. Consent and DMA consent are each stored as a status
 * string plus a source number under separate keys, and the getters rebuild the objects from those
 * keys. The inner preference classes read the outer sharedPreferences field, so they work only
 * after prepare.
 */
package measurement;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import app.measurement.ConsentSettings;

/** The measurement's stored state: one preferences file, plus a config file. */
public final class MeasurementPreferences {
    public final MeasurementService service;
    /**
     * When false, MeasurementService.isMeasurementEnabled skips the stored setting.
     */
    public boolean initialized;
    public SharedPreferences configPreferences;
    private SharedPreferences sharedPreferences;
    public LongPreference firstOpenTime;
    public StringPreference appInstanceId;
    public StringPreference featureRollouts;
    /** The app version the stored state was kept under (see PreferenceResetCheck). */
    public StringPreference resetPreference;
    public BooleanPreference allowPersonalizedAds;
    public BooleanPreference startedPreference;
    public BundlePreference defaultEventParams;
    private BooleanPreference measurementEnabled;

    public MeasurementPreferences(MeasurementService service) {
        this.service = service;
    }

    public void prepare() {
        Context context = service.context;
        sharedPreferences = context.getSharedPreferences(
                "com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
        configPreferences = context.getSharedPreferences(
                "com.google.android.gms.measurement.config", Context.MODE_PRIVATE);
        firstOpenTime = new LongPreference(sharedPreferences, "first_open_time");
        appInstanceId = new StringPreference(sharedPreferences, "app_instance_id");
        featureRollouts = new StringPreference(sharedPreferences, "feature_rollouts");
        resetPreference = new StringPreference(sharedPreferences, "app_version");
        // These wrappers reach the main file through the enclosing instance, whereas
        // LongPreference and StringPreference are handed the file directly.
        allowPersonalizedAds = new BooleanPreference("allow_personalized_ads");
        startedPreference = new BooleanPreference("measurement_started");
        defaultEventParams = new BundlePreference("default_event_parameters");
        measurementEnabled = new BooleanPreference("measurement_enabled");
    }

    /**
     * Delegates to the service's scheduler; no method here calls it itself.
     */
    public void checkOnWorkerThread() {
        service.scheduler.checkOnWorkerThread();
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public ConsentState getConsentState() {
        // If nothing was ever written, this gives source 100 and empty text, which parses to an
        // empty map, so any source up to 100 may override it.
        return ConsentState.fromString(sharedPreferences.getInt("consent_source", 100),
                sharedPreferences.getString("consent_settings", ""));
    }

    public void setConsentState(ConsentState state) {
        // One editor writes both the text and the source, so they are applied together.
        sharedPreferences.edit().putString("consent_settings", state.toString())
                .putInt("consent_source", state.source).apply();
    }

    public boolean isConsentSourceAllowed(int source) {
        // Reads the stored source on each call and applies the same rule as
        // AnalyticsController.setConsent.
        return ConsentState.canOverride(source, getConsentState().source);
    }

    /** Only the values and source are kept. */
    public ConsentSettings getConsentSettings() {
        return ConsentSettings.fromString(sharedPreferences.getInt("dma_consent_source", 100),
                sharedPreferences.getString("dma_consent_settings", ""));
    }

    public void setConsentSettings(ConsentSettings settings) {
        sharedPreferences.edit().putString("dma_consent_settings", settings.toString())
                .putInt("dma_consent_source", settings.source).apply();
    }

    public Boolean getMeasurementEnabled() {
        // Null while the app has never set it.
        return measurementEnabled.get();
    }

    public void setMeasurementEnabled(Boolean enabled) {
        measurementEnabled.set(enabled);
    }

    public void setDeferredCollection(boolean deferred) {
        // This goes to the config file, not the main preferences file.
        configPreferences.edit().putBoolean("deferred_analytics_collection", deferred).apply();
    }

    /** A Boolean kept under one key; null while unset, and setting null removes it. */
    public final class BooleanPreference {
        public final String key;

        public BooleanPreference(String key) {
            this.key = key;
        }

        public Boolean get() {
            // The contains check is needed because getBoolean's default of false would look like a
            // stored false.
            return sharedPreferences.contains(key)
                    ? Boolean.valueOf(sharedPreferences.getBoolean(key, false)) : null;
        }

        public void set(Boolean value) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (value == null) {
                // Removing the key makes get return null again, which lets isMeasurementEnabled
                // fall through to its defaults.
                editor.remove(key);
            } else {
                editor.putBoolean(key, value.booleanValue());
            }
            editor.apply();
        }
    }

    /** A Bundle kept as a JSON object of string, whole and decimal number values. */
    public final class BundlePreference {
        public final String key;

        public BundlePreference(String key) {
            this.key = key;
        }

        /** The stored Bundle; empty while unset or unreadable. */
        public Bundle get() {
            Bundle bundle = new Bundle();
            String json = sharedPreferences.getString(key, null);
            if (json == null) {
                return bundle;
            }
            try {
                // An unparsable string throws here, before any put, so the error is logged and the
                // bundle comes back empty.
                JSONObject object = new JSONObject(json);
                Iterator<String> names = object.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    Object value = object.get(name);
                    // Example: {"a":1,"b":1.5,"c":true} gives the long 1, the double 1.5 and the
                    // string "true".
                    if (value instanceof Double || value instanceof Float) {
                        bundle.putDouble(name, ((Number) value).doubleValue());
                    } else if (value instanceof Number) {
                        bundle.putLong(name, ((Number) value).longValue());
                    } else {
                        bundle.putString(name, String.valueOf(value));
                    }
                }
            } catch (JSONException e) {
                service.logger.error.logValue("Error loading default event parameters", e);
            }
            return bundle;
        }
    }
}
