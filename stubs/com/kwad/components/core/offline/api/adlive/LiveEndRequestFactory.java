// Stand-in for com.kwad.components.core.offline.api.adlive.LiveEndRequestFactory of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.offline.api.adlive;

public class LiveEndRequestFactory {
    public com.kwad.components.offline.api.core.adlive.IAdLiveEndRequest createLiveEndRequest(java.lang.String p0) { return null; }
}
