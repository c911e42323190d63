// Stand-in for com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeAdAppInfo of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationNativeAdAppInfo {
    public java.lang.String getAppName() { return null; }
    public java.lang.String getAppVersion() { return null; }
    public long getAppSize() { return 0; }
    public java.util.Map<java.lang.String, java.lang.String> getPermissions() { return null; }
    public java.lang.String getDeveloperName() { return null; }
    public java.lang.String getPrivacyUrl() { return null; }
    public java.lang.String getFunctionDescUrl() { return null; }
    public java.util.Map<java.lang.String, java.lang.Object> getExtraInfo() { return null; }
}
