/*
 * Only debug, the two-argument info, both warn methods and the three-argument error pick a sink;
 * every other method forwards to one of them. Each of those reads sLogger once into a local, so a
 * concurrent setSplitLogImp cannot switch sinks between the null check and the call. The installed
 * logger gets the bare tag; only the fallback adds the prefix.
 */
package mivevan.android.appbundle.core.common;

import mivevan.android.uniapi.UniApi;

/**
 * The log of the dynamic feature (split) installer; every entry goes to the logger that the
 * split configuration installs, else to the app log under "Split." and its tag.
 */
public class SplitLog {

    private static final String PREFIX = "Split.";

    /**
     * Volatile so a logger set on one thread is seen by the others; null means fall back to the
     * app log.
     */
    private static volatile Logger sLogger;

    /** A log sink; the formatting ones take String.format arguments. */
    public interface Logger {
        void v(String tag, String msg, Object... args);

        void i(String tag, String msg, Object... args);

        void d(String tag, String msg, Object... args);

        void w(String tag, String msg, Object... args);

        void e(String tag, String msg, Object... args);

        void logErrorWithThrowable(String tag, Throwable tr, String msg, Object... args);

        void w(String tag, String msg, Throwable tr);

        void d(String tag, String msg, Throwable tr);

        void e(String tag, String msg, Throwable tr);
    }

    public static void setSplitLogImp(Logger logger) {
        // Passing null returns to the fallback.
        sLogger = logger;
    }

    public static void debug(String tag, String message) {
        Logger logger = sLogger;
        if (logger != null) {
            logger.d(tag, message);
        } else {
            UniApi.getLogger().d(PREFIX + tag, message);
        }
    }

    public static void d(String tag, String message) {
        debug(tag, message);
    }

    public static void info(String tag, String message) {
        Logger logger = sLogger;
        if (logger != null) {
            logger.i(tag, message);
        } else {
            UniApi.getLogger().i(PREFIX + tag, message);
        }
    }

    public static void info(String tag, String format, Object... args) {
        // Formats before a sink is chosen, e.g. info(tag, "%d splits", 3) logs "3 splits"; a bad
        // format throws to the caller.
        info(tag, String.format(format, args));
    }

    public static void b(String tag, String message) {
        info(tag, message);
    }

    public static void log(String tag, Object message) {
        // String.valueOf turns a null message into "null" instead of failing.
        info(tag, String.valueOf(message));
    }

    public static void logMessage(String tag, String message) {
        info(tag, message);
    }

    public static void warn(String tag, String message) {
        Logger logger = sLogger;
        if (logger != null) {
            logger.w(tag, message);
        } else {
            UniApi.getLogger().w(PREFIX + tag, message);
        }
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Logger logger = sLogger;
        if (logger != null) {
            logger.w(tag, message, throwable);
        } else {
            UniApi.getLogger().w(PREFIX + tag, message, throwable);
        }
    }

    public static void error(String tag, String message) {
        // Passes a null throwable, so even a plain error goes through the three-argument e
        // overload of the logger.
        error(tag, message, null);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Logger logger = sLogger;
        if (logger != null) {
            logger.e(tag, message, throwable);
        } else {
            UniApi.getLogger().e(PREFIX + tag, message, throwable);
        }
    }

    public static void logException(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }
}
