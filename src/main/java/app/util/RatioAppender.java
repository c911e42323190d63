/*
 * Appends a / b truncated toward zero, e.g. 7 and 2 give "3", then suffix; b of 0 throws
 * ArithmeticException.
 */
package app.util;

public final class RatioAppender {

    public static String appendRatio(long a, long b, StringBuilder builder, String suffix) {
        builder.append(a / b);
        builder.append(suffix);
        return builder.toString();
    }
}
