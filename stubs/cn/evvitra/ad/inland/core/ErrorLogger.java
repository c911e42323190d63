// Stand-in for cn.evvitra.ad.inland.core.ErrorLogger of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core;

public class ErrorLogger {
    public static cn.evvitra.ad.inland.core.CachedAd evvitraCacheAdDataLogger(int p0, java.lang.String p1, cn.evvitra.ad.inland.core.CachedAd p2, boolean p3, int p4) { return null; }
}
