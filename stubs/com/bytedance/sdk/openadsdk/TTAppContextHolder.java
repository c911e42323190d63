// Stand-in for com.bytedance.sdk.openadsdk.TTAppContextHolder of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk;

public class TTAppContextHolder {
    public static boolean getContext() { return false; }
}
