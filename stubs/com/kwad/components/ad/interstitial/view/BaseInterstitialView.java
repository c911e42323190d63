// Stand-in for com.kwad.components.ad.interstitial.view.BaseInterstitialView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.view;

/**
 * In this stub bind and both focus callbacks do nothing and setAdInteractionListener returns null.
 */
public class BaseInterstitialView extends android.widget.FrameLayout {
    public BaseInterstitialView(android.content.Context context) { super(context); }
    public BaseInterstitialView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public BaseInterstitialView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void bind(com.kwad.sdk.core.response.model.AdResultData p0, com.kwad.components.ad.interstitial.InterstitialDialog p1, com.kwad.sdk.api.KsAdVideoPlayConfig p2, com.kwad.sdk.api.KsInterstitialAd.AdInteractionListener p3, int p4) { }
    public <R> R setAdInteractionListener(com.kwad.sdk.api.KsInterstitialAd.AdInteractionListener p0) { return null; }
    public void onWindowFocusGained() { }
    public void onWindowFocusLost() { }
}
