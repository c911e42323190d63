// Stand-in for com.anythink.nativead.api.ATNativeAdView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.nativead.api;

public class ATNativeAdView extends android.widget.FrameLayout {
    public ATNativeAdView(android.content.Context context) { super(context); }
    public ATNativeAdView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public ATNativeAdView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
