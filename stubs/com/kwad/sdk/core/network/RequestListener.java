// Stand-in for com.kwad.sdk.core.network.RequestListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.network;

public class RequestListener {
    public void onSuccess(com.kwad.sdk.core.network.NetworkRequest p0, com.kwad.sdk.core.response.model.BaseResultData p1) {}
    public void onError(com.kwad.sdk.core.network.NetworkRequest p0, int p1, java.lang.String p2) {}
    public void onStartRequest(com.kwad.sdk.core.network.NetworkRequest p0) {}
}
