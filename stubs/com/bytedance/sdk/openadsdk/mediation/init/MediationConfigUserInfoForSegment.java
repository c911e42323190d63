// Stand-in for com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.init;

public class MediationConfigUserInfoForSegment {
    public java.lang.Object getCustomInfos() { return null; }
    public java.lang.String getUserId() { return null; }
    public java.lang.String getChannel() { return null; }
    public java.lang.String getSubChannel() { return null; }
    public int getAge() { return 0; }
    public java.lang.String getGender() { return null; }
    public java.lang.String getUserValueGroup() { return null; }
}
