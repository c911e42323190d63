/*
 * Appends value to the caller's builder and passes the builder's whole text with tag to logger.d;
 * the builder keeps the appended digits afterwards.
 */
package app.util;

import mivevan.android.logger.Logger;

public final class IntAppendLogger {
    public static void logAppended(StringBuilder builder, int value, Logger logger, String tag) {
        builder.append(value);
        logger.d(tag, builder.toString());
    }

    /**
     * Alias of logAppended.
     */
    public static void log(StringBuilder builder, int value, Logger logger, String tag) {
        logAppended(builder, value, logger, tag);
    }

    /**
     * Another alias; all three entry points share one body, so a change belongs in logAppended.
     */
    public static void appendAndLog(StringBuilder builder, int value, Logger logger, String tag) {
        logAppended(builder, value, logger, tag);
    }
}
