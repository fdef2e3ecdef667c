/*
 * Wraps one key of a SharedPreferences file and reads or writes it as a string.
 */
package measurement;

import android.content.SharedPreferences;

/** A string kept under one key; setting null removes it. */
public final class StringPreference {
    public final SharedPreferences preferences;
    public final String key;

    public StringPreference(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    public String get() {
        // Returns null when the key is absent.
        return preferences.getString(key, null);
    }

    public void set(String value) {
        // apply() writes to disk in the background, but get() sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }
}
