/*
 * Appends the exception message to sb's prefix and logs the result with HMSLog.e under tag.
 */
package app.util;

import com.huawei.hms.support.log.HMSLog;

public final class HmsErrorLogger {

    public static void logError(Exception e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        HMSLog.e(tag, sb.toString());
    }
}
