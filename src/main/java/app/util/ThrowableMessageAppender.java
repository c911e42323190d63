/*
 * Appends the throwable's message, "null" when it has none, to the caller's builder and returns
 * the builder's whole text; append is an alias.
 */
package app.util;

public final class ThrowableMessageAppender {
    public static String appendMessage(Throwable throwable, StringBuilder builder) {
        builder.append(throwable.getMessage());
        return builder.toString();
    }

    public static String append(Throwable throwable, StringBuilder builder) {
        return appendMessage(throwable, builder);
    }
}
