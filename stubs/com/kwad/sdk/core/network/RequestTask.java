// Stand-in for com.kwad.sdk.core.network.RequestTask of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.network;

public interface RequestTask<T, U> {
    default void request(com.kwad.sdk.core.network.RequestListener p0) { }
    default <R> R cancel() { return null; }
    default com.kwad.components.core.liveEnd.LiveEndRequest createRequest() { return null; }
    default com.kwad.components.ad.reward.model.AdLiveEndResultData parseData(java.lang.String p0) throws org.json.JSONException { return null; }
    default boolean isCacheEnabled() { return false; }
}
