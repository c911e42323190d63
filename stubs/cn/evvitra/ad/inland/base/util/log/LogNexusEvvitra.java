// Stand-in for cn.evvitra.ad.inland.base.util.log.LogNexusEvvitra of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.util.log;

public class LogNexusEvvitra {
    public static void e(java.lang.String p0) { }
}
