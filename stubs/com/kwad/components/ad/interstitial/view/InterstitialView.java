// Stand-in for com.kwad.components.ad.interstitial.view.InterstitialView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.view;

public class InterstitialView extends BaseInterstitialView {
    public InterstitialView(android.content.Context context) { super(context); }
    public InterstitialView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public InterstitialView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    /** Whether the ad's video has played to its end: no ad video plays here. */
    public boolean hasPlayEnded() { return false; }
}
