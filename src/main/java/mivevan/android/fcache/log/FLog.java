/*
 * Static logging facade that forwards debug, info, warn, error and verbose messages to a Logger
 * looked up once from GetIt, with "FCache." put in front of each tag. If that lookup yields null,
 * every call is silently dropped. The formatted variants run String.format only when arguments are
 * supplied.
 */
package mivevan.android.fcache.log;

import mivevan.android.getit.GetIt;
import mivevan.android.logger.Logger;

public class FLog {
    private static Logger logger;
    /**
     * Prepended to every tag, so tag "Net" is logged as "FCache.Net".
     */
    private static String tagPrefix = "FCache.";

    static {
        // Resolved once during class initialization and never reassigned here, so if GetIt has no
        // Logger at that moment, logging stays off for the life of the class.
        logger = GetIt.get(Logger.class);
    }

    public static void debug(String tag, String message) {
        if (logger != null) {
            logger.d(tagPrefix + tag, message);
        }
    }

    public static void debugFormatted(String tag, String format, Object... args) {
        if (logger != null) {
            logger.d(tagPrefix + tag, formatMessage(format, args));
        }
    }

    public static void error(String tag, String message) {
        if (logger != null) {
            logger.e(tagPrefix + tag, message);
        }
    }

    public static void errorWithThrowable(String tag, String format, Throwable tr, Object... args) {
        if (logger != null) {
            logger.e(tagPrefix + tag, formatMessage(format, args), tr);
        }
    }

    public static void errorFormatted(String tag, String format, Object... args) {
        if (logger != null) {
            logger.e(tagPrefix + tag, formatMessage(format, args));
        }
    }

    private static String formatMessage(String message, Object[] args) {
        // With no arguments the message is returned as is, so a literal '%' in a plain message is
        // not read as a format specifier; for example, errorWithThrowable(tag, e.getMessage(), e)
        // passes no arguments.
        if (args == null || args.length == 0) {
            return message;
        }
        return String.format(message, args);
    }

    public static void info(String tag, String message) {
        if (logger != null) {
            logger.i(tagPrefix + tag, message);
        }
    }

    public static void infoFormatted(String tag, String format, Object... args) {
        if (logger != null) {
            logger.i(tagPrefix + tag, formatMessage(format, args));
        }
    }

    public static void verboseFormatted(String tag, String format, Object... args) {
        if (logger != null) {
            logger.v(tagPrefix + tag, formatMessage(format, args));
        }
    }

    public static void warn(String tag, String message) {
        if (logger != null) {
            logger.w(tagPrefix + tag, message);
        }
    }
}
