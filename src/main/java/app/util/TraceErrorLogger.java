/*
 * t.toString() gives the class name plus message, not the message alone; tag and text then go to
 * tracer.error.
 */
package app.util;

import com.alipay.mobile.common.logging.api.trace.TraceLogger;

/**
 * 向 StringBuilder 追加异常描述后用 TraceLogger 记录错误
 */
public final class TraceErrorLogger {

    public static void logThrowable(Throwable t, StringBuilder sb, TraceLogger tracer, String tag) {
        sb.append(t.toString());
        tracer.error(tag, sb.toString());
    }
}
