// Stand-in for com.anythink.basead.ui.BaseSdkSplashATView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui;

public class BaseSdkSplashATView extends android.widget.FrameLayout {
    public BaseSdkSplashATView(android.content.Context context) { super(context); }
    public BaseSdkSplashATView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public BaseSdkSplashATView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public static boolean isSinglePicture(com.anythink.core.common.model.OfferAdInfo p0, com.anythink.core.common.model.OfferData p1) { return false; }
}
