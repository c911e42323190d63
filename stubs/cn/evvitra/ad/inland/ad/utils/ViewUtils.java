// Stand-in for cn.evvitra.ad.inland.ad.utils.ViewUtils of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.ad.utils;

public class ViewUtils {
    public static void removeFromParent(cn.evvitra.ad.inland.core.utils.EvvitraTouchListenerViewGroup p0) { }
}
