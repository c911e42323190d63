/*
 * Appends the exception message to the builder, then hands the tag and the builder's whole text to
 * DebugLogger.b.
 */
package app.util;

import com.meizu.cloud.pushinternal.DebugLogger;

public final class DebugExceptionLogger {
    public static void logException(Exception exception, StringBuilder builder, String tag) {
        builder.append(exception.getMessage());
        DebugLogger.b(tag, builder.toString());
    }
}
