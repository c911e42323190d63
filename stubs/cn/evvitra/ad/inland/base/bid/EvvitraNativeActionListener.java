// Stand-in for cn.evvitra.ad.inland.base.bid.EvvitraNativeActionListener of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.bid;

public interface EvvitraNativeActionListener {
    default void notifyWinPrice(double p0, cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource p1) {}
    default void notifyWinPriceFailure(double p0, cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource p1, cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason p2) {}
    default void onAdRenderFailure(cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError p0) {}
    default void onAdRenderSuccess() {}
    default void onClick() {}
    default void onClose() {}
    default void onExposure() {}
}
