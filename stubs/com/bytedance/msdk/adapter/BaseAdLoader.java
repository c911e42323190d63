// Stand-in for com.bytedance.msdk.adapter.BaseAdLoader of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.adapter;

public class BaseAdLoader {
    public void loadAd(android.content.Context p0, java.util.Map<java.lang.String, java.lang.Object> p1) {}
    public java.lang.String getPlatformName() { return null; }
    public java.lang.String getVersion() { return null; }
}
