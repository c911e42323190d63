/*
 * Joins the four strings in order and sends them to MessageLog.e as one error line under tag.
 */
package app.util;

import com.taobao.message.kit.util.MessageLog;

public final class MultiPartErrorLogger {
    public static void logErrorConcatFour(String s1, String s2, String s3, String s4, String tag) {
        MessageLog.e(tag, s1 + s2 + s3 + s4);
    }
}
