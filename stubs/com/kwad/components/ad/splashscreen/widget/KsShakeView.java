// Stand-in for com.kwad.components.ad.splashscreen.widget.KsShakeView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.widget;

public class KsShakeView extends android.widget.FrameLayout {
    public KsShakeView(android.content.Context context) { super(context); }
    public KsShakeView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public KsShakeView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void startShakeAnimation() { }
    public void playTriggerAnimation(android.animation.AnimatorListenerAdapter p0) { }
    public void stopShakeAnimation() { }
}
