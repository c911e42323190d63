// Stand-in for com.dalrilor.ad.internal.AdRequester of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal;

public class AdRequester implements com.dalrilor.ad.internal.AdRequestListener {
    /** Exchanges answering this request. */
    public void markLoadStart() { }
    public void markLoadEnd() { }
    public java.util.List<java.lang.Object> getExchanges() { return java.util.Collections.emptyList(); }
    public void requestAd() {}
    public com.dalrilor.ad.internal.AdRequestContext getRequestContext() { return null; }
    public void cancel() {}
    public void onResponseReceived(com.dalrilor.ad.internal.request.AdResponse p0) {}
    public com.dalrilor.ad.options.AdOptions getAdOptions() { return null; }
    public void onRequestFailed(int p0) {}
}
