// Stand-in for com.kwad.components.core.liveEnd.LiveEndRequest of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.liveEnd;

public class LiveEndRequest {
    public LiveEndRequest(com.kwad.components.offline.api.core.adlive.IAdLiveEndRequest p0) { }
}
