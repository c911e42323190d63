// Stand-in for com.anythink.basead.ad.BaseAdView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ad;

public class BaseAdView extends android.widget.FrameLayout {
    public BaseAdView(android.content.Context context) { super(context); }
    public BaseAdView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public BaseAdView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public BaseAdView(android.content.Context context, com.anythink.basead.ad.Callback callback, com.anythink.core.common.model.AdCacheInfo cacheInfo) {
        super(context);
        this.context = context;
        this.cacheInfo = cacheInfo;
    }
    /** Builds the ad view of an offer. */
    public interface DisplayController {
        android.view.View getView(android.content.Context context);
    }
    protected android.view.View containerView;
    public android.content.Context context;
    public com.anythink.core.common.model.AdCacheInfo cacheInfo;
    public static void dispatchLoadFailure(com.anythink.basead.ad.BaseAdView p0, com.anythink.core.common.model.OfferInfo p1, com.anythink.basead.data.AdError2 p2, com.anythink.basead.listener.AdStatusListener p3, boolean p4) { }
    public com.anythink.core.common.model.OfferInfo offerInfo;
    public DisplayController displayController;
    public static void onLoadCompleted(com.anythink.basead.ad.BaseAdView p0) { }
    public static void dispatchLoadFailure(com.anythink.basead.ad.BaseAdView p0, com.anythink.core.common.model.OfferItem p1, com.anythink.basead.data.AdError2 p2, com.anythink.basead.listener.AdStatusListener p3, boolean p4) { }
    public void release() {}
    /** No ad view can be built here: the offer has no creative to show. */
    public DisplayController createDisplayController(com.anythink.core.common.model.OfferInfo p0, java.lang.Object p1, java.lang.Object p2) { return null; }
}
