/*
 * Writes one string preference with apply, which commits to memory at once and to disk
 * asynchronously.
 */
package app.util;

import android.content.SharedPreferences;

public final class PrefsWriter {
    public static void putStringPref(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
