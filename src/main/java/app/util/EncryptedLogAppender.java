/*
 * Appends o.b(text) and the suffix to the builder, then passes the tag and the builder's full text
 * to u.f.
 */
package app.util;

public final class EncryptedLogAppender {
    public static void appendAndReport(String text, StringBuilder builder, String suffix, String tag) {
        builder.append(com.bytedance.msdk.fx.o.o.b(text));
        builder.append(suffix);
        com.bytedance.msdk.fx.o.u.f(tag, builder.toString());
    }
}
