// Stand-in for com.anythink.basead.ui.SdkBannerATView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui;

public class SdkBannerATView extends android.widget.FrameLayout {
    public SdkBannerATView(android.content.Context context) { super(context); }
    public SdkBannerATView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public SdkBannerATView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
