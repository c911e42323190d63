// Stand-in for com.bytedance.msdk.api.info.AdExtraInfo of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.info;

public interface AdExtraInfo {
    default float getPrice() { return 0; }
    default java.util.Map<java.lang.String, java.lang.Object> getExtraData() { return null; }
    default java.lang.String getSlotId() { return null; }
    default boolean isValid() { return false; }
}
