// Stand-in for com.bytedance.sdk.openadsdk.LocationProvider of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
    default double getLatitude() { return 0; }
    default double getLongitude() { return 0; }
    default <R> R getLocation() { return null; }
}
