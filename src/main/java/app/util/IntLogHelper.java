/*
 * Passes prefix followed by value in decimal, with tag, to logger.d.
 */
package app.util;

import mivevan.android.logger.Logger;

public final class IntLogHelper {
    public static void logConcat(String prefix, int value, Logger logger, String tag) {
        logger.d(tag, prefix + value);
    }
}
