// Stand-in for com.bytedance.sdk.openadsdk.bridge.nullable.AppDownloadBridge of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.bridge.nullable;

public class AppDownloadBridge {
    public AppDownloadBridge(com.bytedance.sdk.openadsdk.TTAppDownloadListener p0) { }
}
