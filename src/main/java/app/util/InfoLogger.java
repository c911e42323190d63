/*
 * Appends text to the builder, then logs its full contents at info level.
 */
package app.util;

import android.util.Log;

public final class InfoLogger {
    public static void logInfo(StringBuilder sb, String text, String tag) {
        sb.append(text);
        Log.i(tag, sb.toString());
    }
}
