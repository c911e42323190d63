// Stand-in for com.kwad.sdk.widget.ViewClickHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.widget;

public class ViewClickHelper {
    public ViewClickHelper(android.content.Context p0, com.kwad.sdk.widget.KSFrameLayout p1, com.kwad.components.ad.interstitial.presenter.InterstitialVideoPresenter p2) { }
}
