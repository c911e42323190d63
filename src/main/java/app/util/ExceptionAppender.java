/*
 * Appends the exception message to the builder, then passes the tag and the builder's full text to
 * b.b.
 */
package app.util;

public final class ExceptionAppender {
    public static void logHuaweiException(Exception exception, StringBuilder builder, String tag) {
        builder.append(exception.getMessage());
        com.huawei.secure.android.common.encrypt.utils.b.b(tag, builder.toString());
    }
}
