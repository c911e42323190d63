// Stand-in for com.kwad.components.ad.reward.widget.KSCouponLabelTextView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.widget;

public class KSCouponLabelTextView extends android.widget.TextView {
    public KSCouponLabelTextView(android.content.Context context) { super(context); }
    public KSCouponLabelTextView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public KSCouponLabelTextView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
