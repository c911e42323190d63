// Stand-in for com.kwad.components.ad.splashscreen.widget.KsSplashSlidePathView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.widget;

public class KsSplashSlidePathView extends android.widget.FrameLayout {
    public KsSplashSlidePathView(android.content.Context context) { super(context); }
    public KsSplashSlidePathView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public KsSplashSlidePathView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public static class SlideTouchListener {
        public void onTap(android.view.MotionEvent p0) {}
        public void onSlide(float p0, float p1, float p2, float p3) {}
    }
    public <R> R setOnSlideTouchListener(com.kwad.components.ad.splashscreen.widget.KsSplashSlidePathView.SlideTouchListener p0) { return null; }
}
