// Stand-in for the MTOP gateway client (mtopsdk): the client's log, written to android.util.Log at the enabled level.
package mtopsdk.common.util;

import android.util.Log;

/**
 * Only error logging is provided here. A message is written when printing is on and ErrorEnable
 * ranks at or above the set level, which starts at DebugEnable, and a null message is logged as
 * empty.
 */
public final class TBSdkLog {
    public enum LogEnable {
        VerboseEnable, DebugEnable, InfoEnable, WarnEnable, ErrorEnable, NoneEnable
    }

    private static volatile LogEnable logEnable = LogEnable.DebugEnable;
    private static volatile boolean printLog = true;
    private static volatile boolean tLogEnabled;

    private TBSdkLog() {
    }

    public static void setLogEnable(LogEnable enable) {
        if (enable != null) {
            logEnable = enable;
        }
    }

    public static void setPrintLog(boolean enable) {
        printLog = enable;
    }

    public static void setTLogEnabled(boolean enable) {
        tLogEnabled = enable;
    }

    public static boolean isLogEnable(LogEnable level) {
        return printLog && level.ordinal() >= logEnable.ordinal() && logEnable != LogEnable.NoneEnable;
    }

    public static void e(String tag, String msg) {
        if (isLogEnable(LogEnable.ErrorEnable)) {
            Log.e(tag, msg == null ? "" : msg);
        }
    }
}
