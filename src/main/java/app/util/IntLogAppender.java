/*
 * Appends the int to the builder and logs the whole text at error level.
 */
package app.util;

import android.util.Log;

public final class IntLogAppender {
    public static void appendIntAndLogError(StringBuilder builder, int value, String tag) {
        builder.append(value);
        Log.e(tag, builder.toString());
    }
}
