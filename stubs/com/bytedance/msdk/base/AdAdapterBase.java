// Stand-in for com.bytedance.msdk.base.AdAdapterBase of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.base;

public class AdAdapterBase {
    public boolean isCacheReady() { return false; }
    public void showAd(android.app.Activity p0, com.bytedance.sdk.openadsdk.TTAdConstant.RitScenes p1, java.lang.String p2) {}
    public void destroy() {}
    public com.bytedance.sdk.openadsdk.mediation.MediationConstant.AdIsReadyStatus getReadyStatus() { return null; }
    public boolean supportsBidding() { return false; }
    public void reportBidResult(java.util.Map<java.lang.String, java.lang.Object> p0) {}
    public void setExtraInfo(java.util.Map<java.lang.String, java.lang.Object> p0) {}
    public java.lang.String getRequestId2() { return null; }
    public <T> T call(int p0, com.bykv.vk.openvk.api.proto.ValueSet p1, java.lang.Class<T> p2) { return null; }
    public com.bykv.vk.openvk.api.proto.ValueSet values() { return null; }
}
