/*
 * Appends text to the caller's builder and passes the builder's whole text with tag to
 * MessageLog.e.
 */
package app.util;

import com.taobao.message.kit.util.MessageLog;

public final class MessageLogHelper {
    public static void logMessage(StringBuilder builder, String text, String tag) {
        builder.append(text);
        MessageLog.e(tag, builder.toString());
    }
}
