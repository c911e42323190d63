// Stand-in for com.anythink.basead.ui.improveclick.BaseClickView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui.improveclick;

public class BaseClickView {
    protected android.content.Context context;
    protected com.anythink.core.common.entity.AdInfo adInfo;
    protected com.anythink.core.common.model.AdCacheInfo cacheInfo;
    protected android.view.ViewGroup container;
    protected com.anythink.basead.ui.improveclick.Callback callback;

    void handleEvent(int p0, java.util.Map<java.lang.String, java.lang.Object> p1) {}

    // Keeps what the host hands in; the subclass shows its views in the container.
    public void show(android.content.Context context, com.anythink.core.common.entity.AdInfo adInfo, com.anythink.core.common.model.AdCacheInfo cacheInfo, android.view.ViewGroup container, android.widget.RelativeLayout imageAdContainer, android.view.View closeButton, int closeButtonShowTime, com.anythink.basead.ui.improveclick.Callback callback) {
        this.context = context;
        this.adInfo = adInfo;
        this.cacheInfo = cacheInfo;
        this.container = container;
        this.callback = callback;
    }
}
