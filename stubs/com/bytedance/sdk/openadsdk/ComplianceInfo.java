// Stand-in for com.bytedance.sdk.openadsdk.ComplianceInfo of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk;

public interface ComplianceInfo {
    default java.lang.String a() { return null; }
    default java.lang.String b() { return null; }
    default java.lang.String c() { return null; }
    default java.lang.String d() { return null; }
    default java.lang.String getAppName() { return null; }
    default java.lang.String getAppVersion() { return null; }
}
