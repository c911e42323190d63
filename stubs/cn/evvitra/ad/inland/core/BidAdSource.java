// Stand-in for cn.evvitra.ad.inland.core.BidAdSource of the ad aggregation SDK (not served): a group of bidding ad sources. No bidding platform is present, so a load reports that nothing filled.
package cn.evvitra.ad.inland.core;

public class BidAdSource extends BaseAdGroup {
    public final boolean isLast;
    public final long timeout;

    public BidAdSource(android.content.Context context, android.app.Activity activity, boolean isLast, long timeout, java.util.ArrayList<AdSourceData> sources, boolean cacheOpen) {
        super(context, activity, sources, cacheOpen);
        this.isLast = isLast;
        this.timeout = timeout;
    }

    public boolean isAllLoaded() { return getLoadAllFinished(); }
    public void release() { listener = null; }
}
