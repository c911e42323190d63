/*
 * Passes the tag and the prefix joined with the message to VerifyLogCat.i.
 */
package app.util;

import com.alipay.mobile.verifyidentity.log.VerifyLogCat;

public final class VerifyLogger {
    public static void logInfo(String prefix, String message, String tag) {
        VerifyLogCat.i(tag, new StringBuilder(prefix).append(message).toString());
    }
}
