/*
 * Appends a long and then two strings to the caller's builder, returning nothing.
 */
package app.util;

public final class LongStringAppender {
    public static void appendLongAndStrings(StringBuilder sb, long l, String s1, String s2) {
        sb.append(l);
        sb.append(s1);
        sb.append(s2);
    }
}
