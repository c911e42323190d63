/*
 * Appends the exception's message to the caller's builder, which keeps it afterwards, and passes
 * the builder's whole text with tag to logger.d.
 */
package app.util;

import mivevan.android.logger.Logger;

public final class ExceptionLogger {
    public static void logException(Exception exception, StringBuilder builder, Logger logger, String tag) {
        // A null message is appended as the text "null".
        builder.append(exception.getMessage());
        logger.d(tag, builder.toString());
    }

    /**
     * Alias of logException with the same argument order.
     */
    public static void log(Exception exception, StringBuilder builder, Logger logger, String tag) {
        logException(exception, builder, logger, tag);
    }
}
