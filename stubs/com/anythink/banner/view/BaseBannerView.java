// Stand-in for com.anythink.banner.view.BaseBannerView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.banner.view;

public class BaseBannerView extends android.widget.FrameLayout {
    public BaseBannerView(android.content.Context context) { super(context); }
    public BaseBannerView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public BaseBannerView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void timeUpRefreshView() { }
}
