// Stand-in for com.kwad.components.ad.interstitial.visible.InterstitialVisibleHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.visible;

public class InterstitialVisibleHelper {
    public InterstitialVisibleHelper(com.kwad.components.ad.interstitial.view.BaseInterstitialView p0, int p1) { }
    public <R> R setPageVisibleListener(com.kwad.sdk.core.visible.PageVisibleListener p0) { return null; }
    public void startCheck() { }
    public void release() { }
}
