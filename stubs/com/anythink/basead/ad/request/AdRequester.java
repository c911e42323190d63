// Stand-in for com.anythink.basead.ad.request.AdRequester of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ad.request;

public class AdRequester {
    public interface LoadCallback {
        default void onAdLoaded(com.anythink.core.common.model.OfferInfo p0) {}
        default void onAdLoadFailed(com.anythink.core.common.model.OfferInfo p0, com.anythink.basead.data.AdError2 p1) {}
        default void onAdShown(com.anythink.core.common.model.OfferInfo p0, com.anythink.basead.splash.AdStateListener p1) {}
    }
}
