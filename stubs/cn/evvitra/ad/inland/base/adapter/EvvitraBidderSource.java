// Stand-in for cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.adapter;

public class EvvitraBidderSource {
    public static class OtherReason {
    }
    public static class SelfSale {
    }
    public static cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource.OtherReason OtherReason;
    public static cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource SelfSale;
}
