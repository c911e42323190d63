/*
 * Appends the CT's string form and then two strings to the caller's builder and returns its
 * contents; append behaves exactly like appendCt.
 */
package app.util;

public final class CtAppender {
    public static String appendCt(com.taobao.statistic.CT ct, java.lang.StringBuilder builder, java.lang.String first, java.lang.String second) {
        builder.append(ct.toString());
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String append(com.taobao.statistic.CT ct, java.lang.StringBuilder builder, java.lang.String first, java.lang.String second) {
        return appendCt(ct, builder, first, second);
    }
}
