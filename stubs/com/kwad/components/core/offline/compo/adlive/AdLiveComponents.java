// Stand-in for com.kwad.components.core.offline.compo.adlive.AdLiveComponents of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.offline.compo.adlive;

public interface AdLiveComponents {
    default void init(android.content.Context p0) {}
    default int priority() { return 0; }
    default boolean isAvailable() { return false; }
    default com.kwad.components.offline.api.core.adlive.IAdLiveEndRequest createAdLiveEndRequest(java.lang.String p0) { return null; }
    default com.kwad.components.offline.api.core.adlive.IAdLivePlayModule createAdLivePlayModule(com.kwad.components.offline.api.core.adlive.IAdLiveOfflineView p0, java.lang.String p1, java.lang.String p2, java.lang.String p3, long p4) { return null; }
    default com.kwad.components.offline.api.core.adlive.IAdLiveOfflineView createAdLiveOfflineView(android.content.Context p0, int p1) { return null; }
}
