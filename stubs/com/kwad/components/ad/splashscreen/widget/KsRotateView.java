// Stand-in for com.kwad.components.ad.splashscreen.widget.KsRotateView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.widget;

public class KsRotateView extends android.widget.FrameLayout {
    public KsRotateView(android.content.Context context) { super(context); }
    public KsRotateView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public KsRotateView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void startRotateAnimation() { }
    public void stopRotateAnimation() { }
}
