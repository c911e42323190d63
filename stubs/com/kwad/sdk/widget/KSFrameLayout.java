// Stand-in for com.kwad.sdk.widget.KSFrameLayout of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.widget;

public class KSFrameLayout extends android.widget.FrameLayout {
    public KSFrameLayout(android.content.Context context) { super(context); }
    public KSFrameLayout(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public KSFrameLayout(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public <R> R getTouchCoords() { return null; }
    public <R> R setRadius(float p0, float p1, int p2, int p3) { return null; }
    public void onViewStateChanged() {}
}
