/*
 * Appends the throwable's toString, its class name plus any message, and returns the builder's
 * whole text.
 */
package app.util;

public final class ThrowableAppender {
    public static String appendThrowable(Throwable throwable, StringBuilder builder) {
        builder.append(throwable.toString());
        return builder.toString();
    }
}
