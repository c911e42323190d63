// Stand-in for com.kwad.components.ad.splashscreen.widget.KsSlideArrowView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.widget;

public class KsSlideArrowView extends android.widget.FrameLayout {
    public KsSlideArrowView(android.content.Context context) { super(context); }
    public KsSlideArrowView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public KsSlideArrowView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void startArrowAnimation() { }
    public <R> R setAnimationDelayTime(int p0) { return null; }
}
