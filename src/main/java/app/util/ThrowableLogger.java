/*
 * Appends the throwable's message, "null" if absent, to the builder and passes the whole text with
 * tag to vo.m.
 */
package app.util;

import com.bytedance.sdk.component.utils.vo;

public final class ThrowableLogger {
    public static void logThrowable(Throwable throwable, StringBuilder builder, String tag) {
        builder.append(throwable.getMessage());
        vo.m(tag, builder.toString());
    }
}
