// Stand-in for cn.evvitra.ad.inland.base.adapter.EvvitraLossReason of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.adapter;

public class EvvitraLossReason {
    public static class BidFailure {
    }
    public static cn.evvitra.ad.inland.base.adapter.EvvitraLossReason.BidFailure BidFailure;
}
