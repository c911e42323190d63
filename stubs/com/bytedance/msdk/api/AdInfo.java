// Stand-in for com.bytedance.msdk.api.AdInfo of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api;

public class AdInfo {
    public <R> R getAdType() { return null; }
    public <R> R getAdStyle() { return null; }
}
