/*
 * Appends the throwable's message to the builder, "null" if it has none, and logs the full text at
 * error level.
 */
package app.util;

import android.util.Log;

public final class ThrowableLogger2 {
    public static void logThrowable(Throwable throwable, StringBuilder builder, String tag) {
        builder.append(throwable.getMessage());
        Log.e(tag, builder.toString());
    }
}
