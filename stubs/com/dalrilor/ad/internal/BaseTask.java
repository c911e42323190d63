// Stand-in for com.dalrilor.ad.internal.BaseTask of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal;

public class BaseTask implements com.dalrilor.ad.internal.AdRequestListener {
    /** Responses waiting to be handed on. */
    public java.util.List<com.dalrilor.ad.internal.request.AdResponse> getPending() { return java.util.Collections.emptyList(); }
    public void prepare() { }
    public void finish() { }
    public void execute() {}
    public com.dalrilor.ad.internal.LoadResult getResult() { return null; }
    public com.dalrilor.ad.spec.AdSpec getSpec() { return null; }
    public void cancel() {}
    public void onError(int p0) {}
    public void onResponse(com.dalrilor.ad.internal.request.AdResponse p0) {}
}
