/*
 * Appends s1, s2 and s3 to the builder in order; append is a second name that forwards to
 * appendThree unchanged.
 */
package app.util;

public final class ThreePartAppender {
    public static void appendThree(StringBuilder builder, String s1, String s2, String s3) {
        builder.append(s1);
        builder.append(s2);
        builder.append(s3);
    }

    public static void append(StringBuilder builder, String s1, String s2, String s3) {
        appendThree(builder, s1, s2, s3);
    }
}
