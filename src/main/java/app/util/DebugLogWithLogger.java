/*
 * Logs prefix followed by suffix at debug level through the given Logger under tag; debug and log
 * simply forward to logDebugWith, so all three write the same entry.
 */
package app.util;

import mivevan.android.logger.Logger;

public final class DebugLogWithLogger {
    
    public static void logDebugWith(String prefix, String suffix, Logger logger, String tag) {
        logger.d(tag, prefix + suffix);
    }

    public static void debug(String prefix, String suffix, Logger logger, String tag) {
        logDebugWith(prefix, suffix, logger, tag);
    }

    public static void log(String prefix, String suffix, Logger logger, String tag) {
        logDebugWith(prefix, suffix, logger, tag);
    }
}
