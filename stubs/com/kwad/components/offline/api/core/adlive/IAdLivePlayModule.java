// Stand-in for com.kwad.components.offline.api.core.adlive.IAdLivePlayModule of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.offline.api.core.adlive;

public interface IAdLivePlayModule {
    default void release() { }
    default long getPlayDuration() { return 0L; }
}
