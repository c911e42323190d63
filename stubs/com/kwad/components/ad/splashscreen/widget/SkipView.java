// Stand-in for com.kwad.components.ad.splashscreen.widget.SkipView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.widget;

public class SkipView extends android.widget.FrameLayout {
    public SkipView(android.content.Context context) { super(context); }
    public SkipView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public SkipView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public <R> R setTimerBtnVisible(java.lang.Object p0) { return null; }
    /** Shows the countdown text of the skip button. */
    public void setCountdownText(java.lang.String text) { }
}
