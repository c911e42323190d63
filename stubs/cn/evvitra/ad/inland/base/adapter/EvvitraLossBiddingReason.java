// Stand-in for cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.adapter;

public class EvvitraLossBiddingReason {
    public <R> R setBiddingPrice(int p0) { return null; }
    public <R> R setBrandName(cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource p0) { return null; }
    public cn.evvitra.ad.inland.base.adapter.EvvitraLossReason getEvvitraLossReason() { return null; }
    public <R> R setEvvitraLossReason(cn.evvitra.ad.inland.base.adapter.EvvitraLossReason.BidFailure p0) { return null; }
    public <R> R setAdTitle(java.lang.Object p0) { return null; }
    public <R> R setAdnMaterialUrl(java.lang.Object p0) { return null; }
}
