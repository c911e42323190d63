/*
 * Appends four strings to the given builder in order and returns its full text, earlier content
 * included.
 */
package app.util;

public final class CookieAttributeJoiner {
    public static String join(StringBuilder builder, String a, String b, String c, String d) {
        return builder.append(a).append(b).append(c).append(d).toString();
    }
}
