/*
 * Appends value to the caller's builder, which keeps it, and writes the builder's whole text at
 * info level under tag; log is an alias.
 */
package app.util;

import android.util.Log;

public final class InfoLogAppender {
    public static void logInfo(StringBuilder builder, int value, String tag) {
        builder.append(value);
        Log.i(tag, builder.toString());
    }

    public static void log(StringBuilder builder, int value, String tag) {
        logInfo(builder, value, tag);
    }
}
