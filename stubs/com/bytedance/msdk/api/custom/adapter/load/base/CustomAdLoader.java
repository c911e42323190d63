// Stand-in for com.bytedance.msdk.api.custom.adapter.load.base.CustomAdLoader of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.custom.adapter.load.base;

public class CustomAdLoader {
    public <R> R loadAd(android.content.Context p0, java.lang.Object p1, com.bytedance.msdk.core.config.AdSetting p2, java.lang.Object p3, java.lang.Object p4, int p5, com.bytedance.msdk.core.throttle.AdLoader p6) { return null; }
}
