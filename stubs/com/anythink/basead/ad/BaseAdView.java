// Stand-in for com.anythink.basead.ad.BaseAdView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ad;

public class BaseAdView extends android.widget.FrameLayout {
    public BaseAdView(android.content.Context context) { super(context); }
    public BaseAdView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public BaseAdView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public java.lang.Object context;
    public com.anythink.core.common.model.AdCacheInfo cacheInfo;
    public static void dispatchLoadFailure(com.anythink.basead.ad.BaseAdView p0, com.anythink.core.common.model.OfferInfo p1, com.anythink.basead.data.AdError2 p2, com.anythink.basead.listener.AdStatusListener p3, boolean p4) { }
    public com.anythink.core.common.model.OfferInfo offerInfo;
    public java.lang.Object displayController;
    public static void onLoadCompleted(com.anythink.basead.ad.BaseAdView p0) { }
    public static void dispatchLoadFailure(com.anythink.basead.ad.BaseAdView p0, com.anythink.core.common.model.OfferItem p1, com.anythink.basead.data.AdError2 p2, com.anythink.basead.listener.AdStatusListener p3, boolean p4) { }
    public void release() {}
    public java.lang.Object createDisplayController(com.anythink.core.common.model.OfferInfo p0, java.lang.Object p1, java.lang.Object p2) { return null; }
}
