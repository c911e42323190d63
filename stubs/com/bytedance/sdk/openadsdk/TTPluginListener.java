// Stand-in for com.bytedance.sdk.openadsdk.TTPluginListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk;

public interface TTPluginListener {
}
