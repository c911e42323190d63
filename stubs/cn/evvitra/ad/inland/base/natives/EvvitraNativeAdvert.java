// Stand-in for cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.natives;

public class EvvitraNativeAdvert {
}
