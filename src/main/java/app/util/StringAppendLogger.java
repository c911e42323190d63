package app.util;

import mivevan.android.logger.Logger;

public final class StringAppendLogger {
    public static void logWithPrefix(StringBuilder builder, String text, Logger logger, String tag) {
        // The text stays appended to the caller's builder after the debug log.
        builder.append(text);
        logger.d(tag, builder.toString());
    }
}
