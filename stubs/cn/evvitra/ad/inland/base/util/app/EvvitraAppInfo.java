// Stand-in for cn.evvitra.ad.inland.base.util.app.EvvitraAppInfo of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.util.app;

public class EvvitraAppInfo {
    private static cn.evvitra.ad.inland.base.util.app.EvvitraAppInfo getInstanceInstance;
    public static synchronized cn.evvitra.ad.inland.base.util.app.EvvitraAppInfo getInstance() { if (getInstanceInstance == null) getInstanceInstance = new cn.evvitra.ad.inland.base.util.app.EvvitraAppInfo(); return getInstanceInstance; }
    public String getPackageName(java.lang.Object p0) { return null; }
}
