// Stand-in for com.bytedance.sdk.openadsdk.ad.bridge.FilterWordProxy of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.ad.bridge;

public class FilterWordProxy implements com.bytedance.sdk.openadsdk.FilterWord {
    public FilterWordProxy(java.util.function.Function p0) { }
}
