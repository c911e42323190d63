// Stand-in for com.kwad.components.ad.splashscreen.widget.KsButtonBorderSpreadView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.widget;

public class KsButtonBorderSpreadView extends android.widget.FrameLayout {
    public KsButtonBorderSpreadView(android.content.Context context) { super(context); }
    public KsButtonBorderSpreadView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public KsButtonBorderSpreadView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void startSpreadAnimation() { }
}
