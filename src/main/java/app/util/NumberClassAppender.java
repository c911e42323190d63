/*
 * Appends the number's runtime class name and the suffix, then returns the full text; an Integer
 * gives "java.lang.Integer".
 */
package app.util;

public final class NumberClassAppender {
    public static String appendClassName(Number number, StringBuilder builder, String suffix) {
        builder.append(number.getClass().getName());
        builder.append(suffix);
        return builder.toString();
    }
}
