// Stand-in for com.bytedance.sdk.openadsdk.TTImage of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    public int getHeight() { return 0; }
    public int getWidth() { return 0; }
    public java.lang.String getImageUrl() { return null; }
}
