// Stand-in for com.anythink.core.common.request.BaseRequest of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.request;

public class BaseRequest {
    public static void prepareRequest(com.anythink.core.common.request.BaseRequest p0) { }
    public String url;
    public com.anythink.core.common.request.LoadCallback loadCallback;
    public com.anythink.core.common.request.cache.CacheEntry cacheEntry;
    public com.anythink.core.common.request.cache.CacheEntry createCacheEntry() { return null; }
    public com.anythink.core.common.cache.CacheStore cacheStore;
    public com.anythink.core.common.request.http.HttpClient httpClient;
    public com.anythink.core.common.request.http.client.RequestTag requestTag;
    public static void handleFailure(com.anythink.core.common.request.BaseRequest p0, com.anythink.core.common.request.http.HttpResponse p1, int p2) { }
    public static void handleSuccess(com.anythink.core.common.request.BaseRequest p0, com.anythink.core.common.request.http.HttpResponse p1, int p2) { }
    protected int getMethod() { return 0; }
    protected java.util.Map<java.lang.String, java.lang.String> getHeaders() { return null; }
    protected java.lang.String getPlacementId() { return null; }
    protected java.util.Map<java.lang.String, java.lang.Object> getParams() { return null; }
    protected byte[] getBody() { return null; }
    protected java.lang.String getUrl() { return null; }
    protected java.lang.Object parseResponse(java.lang.Object p0) { return null; }
    protected void onPreError(com.anythink.core.api.AdError p0) {}
    protected void onFailure(com.anythink.core.api.AdError p0) {}
    protected boolean isJsonBody() { return false; }
    protected boolean isSuccessStatus(int p0) { return false; }
    protected java.lang.String buildBody() { return null; }
    protected boolean isCompressed() { return false; }
    protected org.json.JSONObject buildJson() { return null; }
    public void notifyError(int p0, int p1, java.lang.String p2, java.lang.Object p3, boolean p4) { }
    public static void onCachedResponse(com.anythink.core.common.request.BaseRequest p0, int p1, java.lang.Object p2) { }
    public boolean shouldRetry(int p0) { return false; }
    public void notifyException(int p0, int p1, java.lang.String p2, java.lang.Object p3) { }
    /** The listener of the running request. */
    protected com.anythink.core.common.request.LoadCallback callback;
    /** Sends the request: the ad server is not available here, so it fails through onFailure and the callback. */
    public void execute(int requestId, com.anythink.core.common.request.LoadCallback callback) {
        this.callback = callback;
        com.anythink.core.api.AdError error = com.anythink.core.api.ErrorCode.notAvailable();
        onFailure(error);
        if (callback != null) {
            callback.onBatchFailed(requestId, null, error);
        }
    }
}
