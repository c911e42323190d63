/*
 * Sends first and second joined as one error message to MessageLog.e under tag.
 */
package app.util;

import com.taobao.message.kit.util.MessageLog;

public final class ErrorLogger {

    public static void logErrorConcat(String first, String second, String tag) {
        MessageLog.e(tag, first + second);
    }
}
