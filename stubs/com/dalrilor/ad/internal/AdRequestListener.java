// Stand-in for com.dalrilor.ad.internal.AdRequestListener of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal;

public interface AdRequestListener {
    default com.dalrilor.ad.internal.AdRequestContext getRequestContext() { return null; }
    default void onResponseReceived(com.dalrilor.ad.internal.request.AdResponse p0) { }
    default void onRequestFailed(int p0) { }
}
