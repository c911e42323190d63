// Stand-in for com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressHandler of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.nativeexpress;

public class NativeExpressHandler {
}
