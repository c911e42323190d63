// Stand-in for com.kwad.components.ad.interstitial.aggregate.AggregateInterstitialView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.aggregate;

public class AggregateInterstitialView extends com.kwad.components.ad.interstitial.view.BaseInterstitialView {
    public AggregateInterstitialView(android.content.Context context) { super(context); }
    public AggregateInterstitialView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public AggregateInterstitialView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
