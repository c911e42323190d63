/*
 * Passes prefix joined with suffix, with tag, to TBSdkLog.e.
 */
package app.util;

import mtopsdk.common.util.TBSdkLog;

public final class TbLogHelper {
    public static void logError(String prefix, String suffix, String tag) {
        TBSdkLog.e(tag, prefix + suffix);
    }
}
