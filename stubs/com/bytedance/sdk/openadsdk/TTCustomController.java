// Stand-in for com.bytedance.sdk.openadsdk.TTCustomController of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk;

public class TTCustomController {
    public java.lang.Object i() { return null; }
    public com.bytedance.sdk.openadsdk.LocationProvider g() { return null; }
    public java.lang.Object a() { return null; }
    public java.lang.Object k() { return null; }
    public java.lang.Object c() { return null; }
    public java.lang.Object l() { return null; }
    public java.lang.Object e() { return null; }
    public java.lang.Object m() { return null; }
    public java.lang.Object d() { return null; }
    public java.lang.Object h() { return null; }
    public com.bytedance.sdk.openadsdk.mediation.init.IMediationPrivacyConfig f() { return null; }
    public java.lang.Object b() { return null; }
    public java.lang.Object j() { return null; }
    public java.lang.Object n() { return null; }
}
