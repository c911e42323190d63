// Stand-in for com.anythink.basead.ui.improveclick.BaseClickView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui.improveclick;

public class BaseClickView extends android.widget.FrameLayout {
    public BaseClickView(android.content.Context context) { super(context); }
    public BaseClickView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public BaseClickView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    void handleEvent(int p0, java.util.Map<java.lang.String, java.lang.Object> p1) {}
    public void show(android.content.Context p0, com.anythink.core.common.entity.AdInfo p1, com.anythink.core.common.model.AdCacheInfo p2, android.view.ViewGroup p3, android.widget.RelativeLayout p4, android.view.View p5, int p6, com.anythink.basead.ui.improveclick.Callback p7) {}
    protected android.content.Context context;
    protected com.anythink.core.common.entity.AdInfo adInfo;
    protected com.anythink.core.common.model.AdCacheInfo cacheInfo;
    protected android.view.ViewGroup container;
}
