// Stand-in for com.dalrilor.ad.internal.view.AdView of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal.view;

public class AdView extends com.dalrilor.ad.internal.view.AdContentView {
    public AdView(android.content.Context context) { super(context); }
    public AdView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public AdView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
