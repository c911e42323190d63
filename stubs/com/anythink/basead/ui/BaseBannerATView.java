// Stand-in for com.anythink.basead.ui.BaseBannerATView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui;

public class BaseBannerATView extends android.widget.FrameLayout {
    public BaseBannerATView(android.content.Context context) { super(context); }
    public BaseBannerATView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public BaseBannerATView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void destroy() { }
}
