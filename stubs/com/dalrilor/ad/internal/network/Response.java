// Stand-in for com.dalrilor.ad.internal.network.Response of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal.network;

/** A response read from the network: an ad response that the cache can keep. */
public class Response extends com.dalrilor.ad.internal.request.AdResponse {
    public void putExtraParams(java.util.Map p0) { }
    public <R> R setFromCache(boolean p0) { return null; }
    public boolean isValid() { return false; }
    public com.dalrilor.ad.model.AdInfo.Type getAdType() { return null; }
    public java.lang.String getRequestId() { return null; }
    public java.lang.String getRawData() { return null; }
    public <R> R setActive(boolean p0) { return null; }
    public Response(java.lang.String p0, java.lang.Object p1) { super(p0, null); }
}
