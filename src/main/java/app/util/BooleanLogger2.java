/*
 * Logs prefix followed by "true" or "false" at debug level under tag.
 */
package app.util;

import mivevan.android.logger.Logger;

public final class BooleanLogger2 {

    public static void logBool(String prefix, boolean value, Logger logger, String tag) {
        logger.d(tag, prefix + value);
    }
}
