// Stand-in for com.evvolin.ssp.ad.core.AdView of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.core;

public class AdView extends android.widget.FrameLayout {
    public AdView(android.content.Context context) { super(context); }
    public AdView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public AdView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public <R> R setAdSize(int p0, int p1) { return null; }
}
