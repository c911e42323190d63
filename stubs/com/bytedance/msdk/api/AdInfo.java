// Stand-in for com.bytedance.msdk.api.AdInfo of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api;

public class AdInfo extends com.bytedance.msdk.api.model.AdInfo2 {
    public <R> R getAdStyle() { return null; }
    public java.lang.String getAppId() { return null; }
    public int getWidth() { return 0; }
    public java.lang.String getUserAgent() { return null; }
    public java.util.Map<java.lang.String, java.lang.Object> getCustomParams() { return null; }
    public java.util.Map<java.lang.String, java.lang.Object> getExtraParams() { return null; }
}
