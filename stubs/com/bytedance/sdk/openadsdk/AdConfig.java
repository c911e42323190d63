// Stand-in for com.bytedance.sdk.openadsdk.AdConfig of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk;

/**
 * Every getter returns null, false or zero regardless of how the SDK was configured.
 */
public class AdConfig {
    public java.lang.String getAppId() { return null; }
    public java.lang.String getAppName() { return null; }
    public boolean g() { return false; }
    public java.lang.String e() { return null; }
    public java.lang.String getData() { return null; }
    public int h() { return 0; }
    public boolean l() { return false; }
    public boolean isDebug() { return false; }
    public java.lang.Object f() { return null; }
    public boolean c() { return false; }
    public com.bytedance.sdk.openadsdk.TTCustomController m() { return null; }
    public java.lang.Object b() { return null; }
    public java.lang.Object i() { return null; }
    public java.lang.Object d() { return null; }
    public com.bytedance.sdk.openadsdk.mediation.init.IMediationConfig a() { return null; }
    public boolean k() { return false; }
    public java.lang.Object j() { return null; }
}
