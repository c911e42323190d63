// Stand-in for com.bytedance.sdk.openadsdk.core.zp.c of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.zp;

public class c {
    public java.lang.Object i;
}
