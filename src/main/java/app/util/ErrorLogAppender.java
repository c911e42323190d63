/*
 * Appends text to the builder and logs the builder's whole content at error level under tag; log
 * only delegates to appendAndLogError.
 */
package app.util;

import android.util.Log;

public final class ErrorLogAppender {
    public static void appendAndLogError(StringBuilder builder, String text, String tag) {
        builder.append(text);
        Log.e(tag, builder.toString());
    }

    public static void log(StringBuilder builder, String text, String tag) {
        appendAndLogError(builder, text, tag);
    }
}
