// Stand-in for com.dalrilor.ad.internal.LoadListener of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal;

public interface LoadListener {
    default void onRequest(com.dalrilor.ad.internal.request.AdRequestData p0) {}
    default void onStart() {}
    default void onPause() {}
    default void onResume() {}
    default void onReady() {}
    default void onProgress(long p0) {}
    default void onDestroy() {}
    default void onComplete() {}
    default void onError(int p0) {}
    default void onEventText(java.lang.String p0, java.lang.String p1) {}
    default void onEventInt(java.lang.String p0, int p1) {}
}
