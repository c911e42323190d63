/*
 * Appends an int to the builder and logs the result at debug level.
 */
package app.util;

import android.util.Log;

public final class LogDebugWriter {
    public static void logDebugInt(StringBuilder sb, int value, String tag) {
        sb.append(value);
        Log.d(tag, sb.toString());
    }
}
