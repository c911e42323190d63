// Stand-in for com.dalrilor.ad.v2.network.ResponseCallback of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.v2.network;

public interface ResponseCallback {
    default void onFailure(int p0) {}
    default void onSuccess(java.lang.String p0) {}
}
