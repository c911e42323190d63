// Stand-in for cn.evvitra.ad.inland.core.RewardVideoAdManager of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core;

public class RewardVideoAdManager {
    public interface RewardResultListener {
        default void onAdError(cn.evvitra.ad.inland.core.config.EvvitraAdError p0) { }
    }
}
