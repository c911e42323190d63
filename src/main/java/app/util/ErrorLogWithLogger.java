/*
 * Logs a message at error level through the Logger under tag; logError turns the exception into
 * text with String.valueOf, so a null exception logs "null".
 */
package app.util;

import mivevan.android.logger.Logger;

public final class ErrorLogWithLogger {
    
    public static void logErrorWith(String message, String suffix, Logger logger, String tag) {
        logger.e(tag, message + suffix);
    }

    public static void logError(String message, Exception exception, Logger logger, String tag) {
        logErrorWith(message, String.valueOf(exception), logger, tag);
    }
}
