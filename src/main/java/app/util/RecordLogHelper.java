/*
 * Appends text to the caller's builder and passes level, tag and the builder's whole text to
 * LogUtil.record.
 */
package app.util;

import com.alipay.android.msp.utils.LogUtil;

public final class RecordLogHelper {
    public static void recordLog(StringBuilder builder, String text, int level, String tag) {
        builder.append(text);
        LogUtil.record(level, tag, builder.toString());
    }
}
