// Stand-in for com.bytedance.sdk.openadsdk.CSJAdError of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    public int getCode() { return 0; }
    public java.lang.String getMsg() { return null; }
}
