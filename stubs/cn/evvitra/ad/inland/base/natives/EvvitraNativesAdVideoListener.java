// Stand-in for cn.evvitra.ad.inland.base.natives.EvvitraNativesAdVideoListener of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.natives;

public interface EvvitraNativesAdVideoListener {
    default void onVideoAdStartPlay() { }
}
