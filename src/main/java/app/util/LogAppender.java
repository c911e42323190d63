/*
 * Appends text, logs the whole builder, and returns a fresh builder seeded with next for the
 * following message.
 */
package app.util;

import com.bytedance.sdk.openadsdk.mediation.MediationApiLog;

public final class LogAppender {
    public static StringBuilder appendAndLog(StringBuilder sb, String text, String next) {
        sb.append(text);
        MediationApiLog.a(sb.toString());
        return new StringBuilder(next);
    }
}
