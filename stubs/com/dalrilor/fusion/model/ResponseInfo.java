// Stand-in for com.dalrilor.fusion.model.ResponseInfo of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.fusion.model;

public class ResponseInfo {
    private static com.dalrilor.fusion.model.ResponseInfo getInstanceInstance;
    public static synchronized com.dalrilor.fusion.model.ResponseInfo getInstance(android.content.Context p0) { if (getInstanceInstance == null) getInstanceInstance = new com.dalrilor.fusion.model.ResponseInfo(); return getInstanceInstance; }
    public com.dalrilor.fusion.model.AdPlusConfig getAdPlusConfig() { return null; }
}
