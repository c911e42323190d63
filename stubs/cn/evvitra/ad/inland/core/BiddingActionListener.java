// Stand-in for cn.evvitra.ad.inland.core.BiddingActionListener of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core;

public class BiddingActionListener {
    public BiddingActionListener(cn.evvitra.ad.inland.core.EvvitraBaseLoadAdSource p0) { }
}
