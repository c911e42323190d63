// Stand-in for com.qumeng.advlib.api.AiClkAdManager of the Qumeng ad SDK (not served); members are the ones the code calls.
package com.qumeng.advlib.api;

public class AiClkAdManager {
    private static com.qumeng.advlib.api.AiClkAdManager getInstanceInstance;
    public static synchronized com.qumeng.advlib.api.AiClkAdManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.qumeng.advlib.api.AiClkAdManager(); return getInstanceInstance; }
    public static java.lang.String getSdkVersion() { return null; }
    public com.qumeng.advlib.core.IMultiAdRequest createAdRequest() { return new com.qumeng.advlib.core.IMultiAdRequest() { }; }
    public <R> R setPersonalRecommend(boolean p0) { return null; }
    public void init(java.lang.Object p0) { }
    public <R> R setTwistSwitch(java.lang.Boolean p0) { return null; }
}
