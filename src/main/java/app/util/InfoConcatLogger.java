/*
 * Joins a and b and writes the result at info level under tag.
 */
package app.util;

import android.util.Log;

public final class InfoConcatLogger {
    public static void logInfo(String a, String b, String tag) {
        Log.i(tag, a + b);
    }
}
