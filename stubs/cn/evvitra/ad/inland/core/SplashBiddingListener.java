// Stand-in for cn.evvitra.ad.inland.core.SplashBiddingListener of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.core;

public class SplashBiddingListener implements cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener {
    public SplashBiddingListener(cn.evvitra.ad.inland.base.adapter.BaseAdAdapter p0, cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig p1, cn.evvitra.ad.inland.core.WaterfallAdLoader p2, cn.evvitra.ad.inland.core.AdSourceData p3, java.lang.String p4) { }
}
