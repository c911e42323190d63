// Stand-in for com.bytedance.sdk.openadsdk.core.listener.NetworkStateProvider of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.listener;

public interface NetworkStateProvider {
    default int getNetworkState() { return 0; }
    default int getSignalQuality() { return 0; }
}
