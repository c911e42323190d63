/*
 * Wraps errorMsg in a WVResult and sends it through callback.error rather than throwing.
 */
package app.util;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

public final class WvErrorReporter {
    public static void sendError(String errorMsg, WVCallBackContext callback) {
        callback.error(new WVResult(errorMsg));
    }
}
