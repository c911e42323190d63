/*
 * Appends value1 minus value2, e.g. 10 and 3 give "7", and returns the full text.
 */
package app.util;

public final class LongDiffAppender {
    
    public static String appendLongDiff(long value1, long value2, StringBuilder builder) {
        builder.append(value1 - value2);
        return builder.toString();
    }
}
