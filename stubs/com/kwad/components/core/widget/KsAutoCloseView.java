// Stand-in for com.kwad.components.core.widget.KsAutoCloseView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.widget;

/**
 * Countdown and listener setters here store nothing and return null; the listener's callbacks are
 * empty.
 */
public class KsAutoCloseView extends android.widget.FrameLayout {
    public KsAutoCloseView(android.content.Context context) { super(context); }
    public KsAutoCloseView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public KsAutoCloseView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public <R> R setCountDownPaused(boolean p0) { return null; }
    public <R> R setCountDownEnabled(boolean p0) { return null; }
    public <R> R setCountDownSeconds(int p0) { return null; }
    public static class ViewListener {
        public void onCloseClick() {}
        public void onCountDownFinished() {}
    }
    public <R> R setViewListener(com.kwad.components.core.widget.KsAutoCloseView.ViewListener p0) { return null; }
}
