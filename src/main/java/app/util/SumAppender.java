/*
 * Appends text and suffix to builder, then returns a + b, an unrelated int sum that wraps on
 * overflow.
 */
package app.util;

public final class SumAppender {
    public static int appendAndSum(StringBuilder builder, String text, String suffix, int a, int b) {
        builder.append(text);
        builder.append(suffix);
        return a + b;
    }
}
