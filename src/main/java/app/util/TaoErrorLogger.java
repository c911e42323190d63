/*
 * Logs prefix plus message under tag through TaoLog.e.
 */
package app.util;

import android.taobao.windvane.util.TaoLog;

public final class TaoErrorLogger {
    public static void logError(String prefix, String message, String tag) {
        TaoLog.e(tag, prefix + message);
    }
}
