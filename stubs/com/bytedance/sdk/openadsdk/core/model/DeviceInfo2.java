// Stand-in for com.bytedance.sdk.openadsdk.core.model.DeviceInfo2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.model;

public class DeviceInfo2 {
    public DeviceInfo2(java.lang.Object p0) { }
}
