// Stand-in for cn.evvitra.ad.inland.base.util.log.LogEvvitra of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.util.log;

public class LogEvvitra {
    public static void e(java.lang.String p0) { }
    public static boolean isSdkOpenLog;
}
