// Stand-in for com.bytedance.sdk.openadsdk.core.video.nativevideo.qa of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.video.nativevideo;

public class qa {
    public boolean a() { return false; }
    public boolean b() { return false; }
}
