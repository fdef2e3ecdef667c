/*
 * Reads and writes one long under its key; a stored 0 cannot be told apart from an unset key.
 */
package measurement;

import android.content.SharedPreferences;

/** A long kept under one key; 0 while unset. */
public final class LongPreference {
    public final SharedPreferences preferences;
    public final String key;

    public LongPreference(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }

    public long get() {
        return preferences.getLong(key, 0);
    }

    public void set(long value) {
        // apply updates the in-memory value at once and writes to disk later.
        preferences.edit().putLong(key, value).apply();
    }
}
