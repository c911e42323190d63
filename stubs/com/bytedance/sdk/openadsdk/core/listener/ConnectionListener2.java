// Stand-in for com.bytedance.sdk.openadsdk.core.listener.ConnectionListener2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.listener;

public interface ConnectionListener2 {
    default void onConnectionChanged(boolean p0, int p1, java.lang.String p2) {}
}
