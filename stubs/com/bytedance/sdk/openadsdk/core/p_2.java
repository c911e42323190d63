// Stand-in for com.bytedance.sdk.openadsdk.core.p_2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core;

public class p_2 {
    public static java.lang.String a(int p0) { return null; }
}
