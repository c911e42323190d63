// Stand-in for cn.evvitra.ad.inland.base.util.config.EvvitraConfigDatabaseHelper of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.util.config;

public class EvvitraConfigDatabaseHelper {
    private static cn.evvitra.ad.inland.base.util.config.EvvitraConfigDatabaseHelper getInstanceInstance;
    public static synchronized cn.evvitra.ad.inland.base.util.config.EvvitraConfigDatabaseHelper getInstance() { if (getInstanceInstance == null) getInstanceInstance = new cn.evvitra.ad.inland.base.util.config.EvvitraConfigDatabaseHelper(); return getInstanceInstance; }
    public <R> R setConfigData(java.lang.String p0, java.lang.String p1) { return null; }
}
