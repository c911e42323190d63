// Stand-in for com.dalrilor.ad.internal.view.AdContentView of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal.view;

public class AdContentView extends android.widget.FrameLayout {
    public AdContentView(android.content.Context context) { super(context); }
    public AdContentView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public AdContentView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
