// Stand-in for cn.evvitra.ad.inland.core.TimeoutCallback of the ad aggregation SDK (not served): what a load does when its source times out.
package cn.evvitra.ad.inland.core;

public interface TimeoutCallback {
    void onTimeout();
}
