// Stand-in for com.kwad.sdk.api.KsDrawAd of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.api;

public class KsDrawAd {
    public interface AdInteractionListener {
        default void onAdClicked() { }
    }
}
