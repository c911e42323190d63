// Stand-in for cn.evvitra.ad.inland.ad.adapter.EvvitraCustomAdapter of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.ad.adapter;

public class EvvitraCustomAdapter {
}
