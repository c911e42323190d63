/*
 * Writes one string with commit, which blocks until the write finishes; its boolean result is
 * discarded.
 */
package app.util;

import android.content.SharedPreferences;

public final class PreferenceWriter {
    public static void putStringSync(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}
