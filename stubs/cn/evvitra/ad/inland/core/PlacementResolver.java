// Stand-in for cn.evvitra.ad.inland.core.PlacementResolver of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core;

public class PlacementResolver {
    public static cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfig.DataBean.AdBean.PlacementBean resolve(int p0, java.lang.String p1) { return null; }
}
