// Stand-in for cn.evvitra.ad.inland.base.adapter.BaseAdAdapter of the ad aggregation SDK (not served); members are the ones the code calls.
package cn.evvitra.ad.inland.base.adapter;

/**
 * Every method in this stub has an empty body or returns null or false. The one exception is
 * setEvvitraBiddingListener, which only stores its listener in biddingListener.
 */
public class BaseAdAdapter {
    public void notifyWinPrice(boolean p0) { }
    public void notifyFailPrice(cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason p0) { }
    public <R> R setEvvitraNativeActionListener(cn.evvitra.ad.inland.core.NativeAdEventListener p0) { return null; }
    public <R> R setEvvitraBiddingActionRewardListener(cn.evvitra.ad.inland.core.RewardVideoAdEventListener p0) { return null; }
    public void destroy() { }
    public void showInterstitialAD(android.app.Activity p0) { }
    public void showSplashAD(android.content.Context p0, cn.evvitra.ad.inland.core.utils.EvvitraTouchListenerViewGroup p1) { }
    public <R> R showSplashAD(android.content.Context p0, java.lang.Object p1) { return null; }
    public void showRewardVideoAD(android.app.Activity p0) { }
    public cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener biddingListener;
    public void setEvvitraBiddingListener(cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener p0) { this.biddingListener = p0; }
    public <R> R loadInterstitialAD(android.app.Activity p0, cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig p1) { return null; }
    public <R> R setEvvitraBiddingActionListener(cn.evvitra.ad.inland.core.BiddingActionListener p0) { return null; }
    public boolean isAdblock(java.lang.Object p0) { return false; }
    public <R> R loadSplashAD(java.lang.Object p0, cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig p1) { return null; }
    public <R> R loadRewardVideoAD(java.lang.Object p0, cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig p1) { return null; }
}
