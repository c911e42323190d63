// Stand-in for cn.evvitra.ad.inland.base.util.EvvitraHandlerUtils of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.util;

public class EvvitraHandlerUtils {
    private static cn.evvitra.ad.inland.base.util.EvvitraHandlerUtils instantInstance;
    public static synchronized cn.evvitra.ad.inland.base.util.EvvitraHandlerUtils instant() { if (instantInstance == null) instantInstance = new cn.evvitra.ad.inland.base.util.EvvitraHandlerUtils(); return instantInstance; }
    public void post(java.lang.Runnable p0) { }
}
