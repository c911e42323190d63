/*
 * Logs prefix joined directly to message, with no separator, through TaoLog.d under tag.
 */
package app.util;

import android.taobao.windvane.util.TaoLog;

/**
 * 使用 TaoLog 打印标签级别的调试日志
 */
public final class TaoLogger {

    public static void logDebug(String prefix, String message, String tag) {
        TaoLog.d(tag, prefix + message);
    }
}
