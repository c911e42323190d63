/*
 * Appends value, hands the builder's full text to u.b, and returns a new builder starting with
 * newText.
 */
package app.util;

public final class StringLogBuilder {

    public static StringBuilder logAndSwitch(StringBuilder builder, String value, String newText) {
        builder.append(value);
        com.bytedance.msdk.fx.o.u.b(builder.toString());
        return new StringBuilder(newText);
    }
}
