// Stand-in for com.bytedance.sdk.openadsdk.mediation.init.IMediationConfig of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.init;

public interface IMediationConfig {
    default java.lang.Object a() { return null; }
    default java.lang.Object f() { return null; }
    default com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment e() { return null; }
    default java.lang.Object k() { return null; }
    default java.lang.Object j() { return null; }
    default java.lang.Object c() { return null; }
    default java.lang.Object h() { return null; }
    default java.lang.Object i() { return null; }
    default java.lang.Object d() { return null; }
    default java.lang.Object g() { return null; }
    default java.lang.Object b() { return null; }
}
