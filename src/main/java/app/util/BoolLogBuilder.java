/*
 * Appends the boolean, hands the builder's full text to MediationApiLog.a, and returns a new
 * builder starting with prefix for the next message.
 */
package app.util;

import com.bytedance.sdk.openadsdk.mediation.MediationApiLog;

public final class BoolLogBuilder {

    public static StringBuilder logAndReset(StringBuilder builder, boolean value, String prefix) {
        builder.append(value);
        MediationApiLog.a(builder.toString());
        return new StringBuilder(prefix);
    }
}
