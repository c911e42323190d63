// Stand-in for cn.evvitra.ad.inland.base.util.EvvitraAdLimitStrategyUtils of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.util;

public class EvvitraAdLimitStrategyUtils {
    private static cn.evvitra.ad.inland.base.util.EvvitraAdLimitStrategyUtils getInstanceInstance;
    public static synchronized cn.evvitra.ad.inland.base.util.EvvitraAdLimitStrategyUtils getInstance() { if (getInstanceInstance == null) getInstanceInstance = new cn.evvitra.ad.inland.base.util.EvvitraAdLimitStrategyUtils(); return getInstanceInstance; }
    public cn.evvitra.ad.inland.base.javabean.EvvitraAdLimitStrategyBean getStrategyBean(java.lang.String p0) { return null; }
}
