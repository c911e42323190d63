/*
 * Appends two strings, an int and a string to the caller's builder, in that order.
 */
package app.util;

public final class StringFormatAppender {
    public static void appendAll(StringBuilder sb, String s1, String s2, int i, String s3) {
        sb.append(s1);
        sb.append(s2);
        sb.append(i);
        sb.append(s3);
    }
}
