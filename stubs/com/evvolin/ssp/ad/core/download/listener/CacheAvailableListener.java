// Stand-in for com.evvolin.ssp.ad.core.download.listener.CacheAvailableListener of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.core.download.listener;

public interface CacheAvailableListener {
    default void onCacheAvailable(java.io.File p0, java.lang.String p1, int p2) {}
}
