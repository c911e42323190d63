/*
 * Appends value, "null" if null, to the caller's builder and passes the builder's whole text with
 * tag to MessageLog.e.
 */
package app.util;

import com.taobao.message.kit.util.MessageLog;

public final class ObjectMessageLogger {
    public static void logAppended(StringBuilder builder, Object value, String tag) {
        builder.append(value);
        MessageLog.e(tag, builder.toString());
    }
}
