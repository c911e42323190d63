package app.util;

import mivevan.android.logger.Logger;

public final class ErrorLogger2 {
    /** Logs prefix + error at error level under tag; a null error becomes "null". */
    public static void logError(String prefix, Throwable error, Logger logger, String tag) {
        logger.e(tag, prefix + error);
    }

    public static void logException(String prefix, Throwable error, Logger logger, String tag) {
        logError(prefix, error, logger, tag);
    }

    public static void log(String prefix, Object value, Logger logger, String tag) {
        logger.e(tag, prefix + value);
    }
}
