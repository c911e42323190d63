// Stand-in for com.anythink.basead.ui.MraidBannerATView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui;

public class MraidBannerATView extends android.widget.FrameLayout {
    public MraidBannerATView(android.content.Context context) { super(context); }
    public MraidBannerATView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public MraidBannerATView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
