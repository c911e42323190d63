/*
 * Appends text to the caller's builder, which keeps it afterwards, and passes the builder's whole
 * text with tag to logger.d.
 */
package app.util;

import mivevan.android.logger.Logger;

public final class StringAppendLogger {
    public static void logWithPrefix(StringBuilder builder, String text, Logger logger, String tag) {
        builder.append(text);
        logger.d(tag, builder.toString());
    }

    /**
     * Alias of logWithPrefix; changing that method changes both.
     */
    public static void appendAndLog(StringBuilder builder, String text, Logger logger, String tag) {
        logWithPrefix(builder, text, logger, tag);
    }
}
