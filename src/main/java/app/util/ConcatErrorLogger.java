/*
 * Joins a and b and writes the result at error level under tag.
 */
package app.util;

import android.util.Log;

public final class ConcatErrorLogger {
    public static void logError(String a, String b, String tag) {
        Log.e(tag, a + b);
    }
}
