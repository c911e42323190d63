// Stand-in for cn.evvitra.ad.inland.base.VideoPlayListener of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base;

public interface VideoPlayListener {
}
