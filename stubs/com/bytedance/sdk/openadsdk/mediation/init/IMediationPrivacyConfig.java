// Stand-in for com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.init;

public interface IMediationPrivacyConfig {
    default java.lang.Object a() { return null; }
    default java.lang.Object d() { return null; }
    default java.lang.Object c() { return null; }
    default java.lang.Object e() { return null; }
    default java.lang.Object b() { return null; }
}
