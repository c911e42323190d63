/*
 * Joins a, b and c and writes the result at error level under tag; log is an alias.
 */
package app.util;

import android.util.Log;

public final class QuadConcatErrorLogger {
    public static void logError(String a, String b, String c, String tag) {
        Log.e(tag, a + b + c);
    }

    public static void log(String a, String b, String c, String tag) {
        logError(a, b, c, tag);
    }
}
