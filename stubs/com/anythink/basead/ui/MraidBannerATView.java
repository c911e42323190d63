// Stand-in for com.anythink.basead.ui.MraidBannerATView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui;

public class MraidBannerATView extends com.anythink.basead.ui.BaseBannerATView {
    public MraidBannerATView(android.content.Context context) { super(context); }
    /** The view of one offer; no creative is shown here, so it stays empty. */
    public MraidBannerATView(android.content.Context context, com.anythink.core.common.model.AdCacheInfo cacheInfo, com.anythink.core.common.model.OfferAdInfo offer, com.anythink.basead.event.AdEventListener listener) { super(context); }
    public MraidBannerATView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public MraidBannerATView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
