/*
 * Joins a and b and writes the result at debug level under tag.
 */
package app.util;

import android.util.Log;

public final class ConcatDebugLogger {
    public static void logDebug(String a, String b, String tag) {
        Log.d(tag, a + b);
    }
}
