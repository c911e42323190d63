// Stand-in for com.kwad.sdk.api.KsInterstitialAd of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.api;

public class KsInterstitialAd {
    public interface AdInteractionListener {
        default void onPageDismiss() { }
    }
}
