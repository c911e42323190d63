/*
 * Writes prefix followed by number in decimal at error level under tag.
 */
package app.util;

import android.util.Log;

public final class ErrorLogHelper {
    public static void logError(String prefix, int number, String tag) {
        Log.e(tag, prefix + number);
    }
}
