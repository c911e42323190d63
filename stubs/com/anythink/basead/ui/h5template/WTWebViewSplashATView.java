// Stand-in for com.anythink.basead.ui.h5template.WTWebViewSplashATView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui.h5template;

public class WTWebViewSplashATView extends com.anythink.basead.ui.BaseSplashATView {
    public WTWebViewSplashATView(android.content.Context context) { super(context); }
    /** The view of one offer; no creative is shown here, so it stays empty. */
    public WTWebViewSplashATView(android.content.Context context, com.anythink.core.common.model.AdCacheInfo cacheInfo, com.anythink.core.common.model.OfferAdInfo offer, com.anythink.basead.event.AdEventListener listener) { super(context); }
    public WTWebViewSplashATView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public WTWebViewSplashATView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
