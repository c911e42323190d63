/*
 * Builds one AppLogger tagged "unicorn" from the builder GetIt provides, on first use, and routes
 * every static log call through it.
 */
package mivevan.android.unicorn.util;

import mivevan.android.getit.GetIt;
import mivevan.android.logger.AppLogger;

/**
 * The web container's log: one AppLogger tagged "unicorn".
 */
public class LogHelper {

    /**
     * Volatile so the double-checked locking in getLogger hands other threads a fully built
     * logger.
     */
    private static volatile AppLogger sLogger;

    public static AppLogger getLogger() {
        if (sLogger == null) {
            synchronized (LogHelper.class) {
                if (sLogger == null) {
                    sLogger = GetIt.get(AppLogger.Builder.class).build("unicorn", null);
                }
            }
        }
        return sLogger;
    }

    public static void d(String tag, String format, Object... args) {
        getLogger().d(tag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        getLogger().i(tag, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        getLogger().w(tag, format, args);
    }

    /**
     * The throwable reaches the logger only as its toString text after a space, so no stack trace
     * is logged; the error overload passes the throwable itself to logError.
     */
    public static void w(String tag, String message, Throwable throwable) {
        getLogger().w(tag, message + " " + throwable);
    }

    public static void e(String tag, String format, Object... args) {
        getLogger().e(tag, format, args);
    }

    public static void e(String tag, String message, Throwable throwable) {
        getLogger().logError(tag, message, throwable);
    }
}
