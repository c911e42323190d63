// Stand-in for cn.evvitra.ad.inland.base.LogUtil2 of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base;

public class LogUtil2 {
    public static void logThrowable(java.lang.String p0, java.lang.Throwable p1) { }
    public static void logError(java.lang.String p0, java.lang.Throwable p1) { }
}
