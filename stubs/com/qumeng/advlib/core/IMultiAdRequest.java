// Stand-in for com.qumeng.advlib.core.IMultiAdRequest of the Qumeng ad SDK (not served); members are the ones the code calls.
package com.qumeng.advlib.core;

public interface IMultiAdRequest {
    /** No ad service answers here: the request's load listener is told that it failed. */
    default void invokeADV(com.qumeng.advlib.core.AdRequestParam p0) {
        if (p0 != null && p0.getAdLoadListener() != null) p0.getAdLoadListener().onAdFailed("ad service not available");
    }
}
