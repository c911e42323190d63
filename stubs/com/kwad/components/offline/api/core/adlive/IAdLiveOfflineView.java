// Stand-in for com.kwad.components.offline.api.core.adlive.IAdLiveOfflineView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.offline.api.core.adlive;

public interface IAdLiveOfflineView {
    default void onDestroy() { }
    default void addAdLiveHandleClickListener(com.kwad.components.offline.api.core.adlive.listener.AdLiveHandleClickListener p0) { }
    default void removeAdLiveHandleClickListener(com.kwad.components.offline.api.core.adlive.listener.AdLiveHandleClickListener p0) { }
}
