/*
 * Appends the boolean, passes the builder's full text to u.b, and returns a new builder starting
 * with newText.
 */
package app.util;

public final class BoolLogSwitcher {
    
    public static StringBuilder logBoolAndSwitch(StringBuilder builder, boolean value, String newText) {
        builder.append(value);
        com.bytedance.msdk.fx.o.u.b(builder.toString());
        return new StringBuilder(newText);
    }
}
