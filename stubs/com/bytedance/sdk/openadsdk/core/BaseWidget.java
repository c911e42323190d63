// Stand-in for com.bytedance.sdk.openadsdk.core.BaseWidget of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core;

public class BaseWidget {
    public BaseWidget(java.lang.Object p0) { }
}
