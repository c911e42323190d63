/*
 * Appends prefix and the two chars in order, then returns the builder's whole text, including
 * anything already in it.
 */
package app.util;

public final class CharsAppender {
    public static String appendChars(StringBuilder builder, String prefix, char c1, char c2) {
        builder.append(prefix);
        builder.append(c1);
        builder.append(c2);
        return builder.toString();
    }
}
