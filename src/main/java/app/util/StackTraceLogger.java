/*
 * Appends the throwable's stack trace text to the builder, then logs the whole message through the
 * Weex log utility.
 */
package app.util;

import com.taobao.weex.utils.WXLogUtils;

public final class StackTraceLogger {
    public static void logStackTrace(Throwable th, StringBuilder sb, String tag) {
        sb.append(WXLogUtils.getStackTrace(th));
        WXLogUtils.e(tag, sb.toString());
    }
}
