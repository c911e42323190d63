/*
 * Sends pop-layer log calls to an AppLogger named "poplayer", which is built once when the class
 * loads. Each static method skips logging when no logger was built.
 */
package mivevan.android.poplayer;

import mivevan.android.getit.GetIt;
import mivevan.android.logger.AppLogger;

public class PoplayerLogger {

    private static AppLogger logger;

    static {
        // The builder is looked up through GetIt, so logging works only once one is registered
        // there. Otherwise the lookup may fail or leave logger null.
        AppLogger.Builder builder = GetIt.get(AppLogger.Builder.class);
        logger = builder.build("poplayer", null);
    }

    public static AppLogger getLogger() {
        return logger;
    }

    public static void d(final String tag, final String msg, Object... objects) {
        if (logger != null) {
            logger.d(tag, msg, objects);
        }
    }

    public static void i(final String tag, final String msg, Object... objects) {
        if (logger != null) {
            logger.i(tag, msg, objects);
        }
    }

    public static void w(final String tag, final String msg, Object... objects) {
        if (logger != null) {
            logger.w(tag, msg, objects);
        }
    }

    public static void e(final String tag, final String msg, Throwable tr) {
        if (logger != null) {
            logger.e(tag, msg, tr);
        }
    }

    /**
     * This overload has no Throwable, so it passes null in that position and forwards the format
     * arguments.
     */
    public static void e(final String tag, final String msg, Object... objects) {
        if (logger != null) {
            logger.e(tag, msg, null, objects);
        }
    }

    /**
     * Calls d with no format arguments.
     */
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }
}
