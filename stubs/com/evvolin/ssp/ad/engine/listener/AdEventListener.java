// Stand-in for com.evvolin.ssp.ad.engine.listener.AdEventListener of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.engine.listener;

public interface AdEventListener {
    default void onMessage(int p0, java.lang.String p1) {}
    default void onProgress(int p0, int p1) {}
    default void onState(int p0) {}
    default void onUpdate(int p0, int p1) {}
    default void onInfo(int p0, int p1) {}
    default void onError(int p0, com.evvolin.ssp.open.AdError p1, java.lang.String p2) {}
}
