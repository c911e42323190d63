// Stand-in for com.kwad.components.ad.reward.RewardCallback of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward;

public interface RewardCallback {
    public static final com.kwad.sdk.core.response.model.AdTemplate adTemplate = null;
    default void reportAction(int p0, android.content.Context p1, int p2, int p3) { }
}
