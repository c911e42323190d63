/*
 * Appends an exception's message to the caller's prefix in sb and passes tag and the full text to
 * logger.e.
 */
package app.util;

import mivevan.android.logger.Logger;

/**
 * 向 StringBuilder 追加异常信息后打印
 */
public final class ExceptionLogger2 {

    public static void logException(Exception e, StringBuilder sb, Logger logger, String tag) {
        sb.append(e.getMessage());
        logger.e(tag, sb.toString());
    }

    /**
     * Alias of logException; sb keeps the appended message afterwards.
     */
    public static void log(Exception e, StringBuilder sb, Logger logger, String tag) {
        logException(e, sb, logger, tag);
    }
}
