/*
 * Appends the result of o.b(text) to the builder, then appends the suffix.
 */
package app.util;

public final class EncodedAppender {
    public static void appendEncoded(String text, StringBuilder builder, String suffix) {
        builder.append(com.bytedance.msdk.fx.o.o.b(text));
        builder.append(suffix);
    }
}
