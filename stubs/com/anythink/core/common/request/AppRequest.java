// Stand-in for com.anythink.core.common.request.AppRequest of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.request;

public class AppRequest {
    /** The developer's custom data sent with the app request. */
    protected java.util.Map<java.lang.String, java.lang.Object> customData;
    public AppRequest(java.lang.Object p0, java.lang.Object p1) { }
    protected java.lang.Object parseResponse(java.lang.Object p0) { return null; }
    protected java.lang.String getUrl() { return null; }
    protected void onFailure(com.anythink.core.api.AdError p0) {}
    protected org.json.JSONObject buildJson() { return null; }
}
