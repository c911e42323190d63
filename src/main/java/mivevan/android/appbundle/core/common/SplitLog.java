package mivevan.android.appbundle.core.common;

import mivevan.android.uniapi.UniApi;

/**
 * The log of the dynamic feature (split) installer; every entry goes to the app log under
 * "Split." and its tag.
 */
public class SplitLog {

    private static final String PREFIX = "Split.";

    public static void debug(String tag, String message) {
        UniApi.getLogger().d(PREFIX + tag, message);
    }

    public static void info(String tag, String message) {
        UniApi.getLogger().i(PREFIX + tag, message);
    }

    public static void b(String tag, String message) {
        info(tag, message);
    }

    public static void log(String tag, Object message) {
        info(tag, String.valueOf(message));
    }

    public static void logMessage(String tag, String message) {
        info(tag, message);
    }

    public static void warn(String tag, String message) {
        UniApi.getLogger().w(PREFIX + tag, message);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        UniApi.getLogger().w(PREFIX + tag, message, throwable);
    }

    public static void error(String tag, String message) {
        error(tag, message, null);
    }

    public static void error(String tag, String message, Throwable throwable) {
        UniApi.getLogger().e(PREFIX + tag, message, throwable);
    }

    public static void logException(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }
}
