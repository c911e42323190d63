// Stand-in for com.kwad.components.ad.splashscreen.widget.KsSlidePopUpView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.widget;

public class KsSlidePopUpView extends android.widget.FrameLayout {
    public KsSlidePopUpView(android.content.Context context) { super(context); }
    public KsSlidePopUpView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public KsSlidePopUpView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void startPopUpAnimation() { }
}
