// Stand-in for cn.evvitra.ad.inland.core.PlacementBean of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core;

public class PlacementBean {
}
