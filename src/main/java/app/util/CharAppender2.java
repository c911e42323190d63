/*
 * Appends an int then a char to the caller's builder, which it mutates, and returns the builder's
 * full contents.
 */
package app.util;

public final class CharAppender2 {
    public static String appendIntAndChar(java.lang.StringBuilder builder, int value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
