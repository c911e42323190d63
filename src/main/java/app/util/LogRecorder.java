/*
 * Records prefix followed by value through LogUtil.record, with the given level and tag; a null
 * value becomes "null".
 */
package app.util;

import com.alipay.android.msp.utils.LogUtil;

public final class LogRecorder {
    public static void recordLog(String value, String prefix, int level, String tag) {
        LogUtil.record(level, tag, prefix.concat(String.valueOf(value)));
    }
}
