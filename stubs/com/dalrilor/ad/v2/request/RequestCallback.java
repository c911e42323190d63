// Stand-in for com.dalrilor.ad.v2.request.RequestCallback of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.v2.request;

public interface RequestCallback {
    default void onSuccess(java.lang.String p0) {}
    default void onFailure(int p0) {}
}
