// Stand-in for com.bytedance.msdk.api.extra.AdExtraInfo of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.extra;

public interface AdExtraInfo {
    default float getPrice() { return 0; }
    default java.lang.String getExtraData() { return null; }
    default boolean isAvailable() { return false; }
    default java.util.Map<java.lang.String, java.lang.Object> getExtraMap() { return null; }
}
