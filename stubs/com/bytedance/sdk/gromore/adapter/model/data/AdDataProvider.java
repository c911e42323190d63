// Stand-in for com.bytedance.sdk.gromore.adapter.model.data.AdDataProvider of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.gromore.adapter.model.data;

/**
 * Every default method does nothing or returns false or null, so isReady and isExpired are always
 * false here.
 */
public interface AdDataProvider {
    default void setListenerSetter(com.bytedance.sdk.gromore.adapter.model.data.AdListenerSetter p0) {}
    default void setShowing(boolean p0) {}
    default boolean isReady() { return false; }
    default boolean isPreloaded() { return false; }
    default boolean isExpired() { return false; }
    default void resume() {}
    default void release() {}
    default com.bytedance.sdk.gromore.adapter.model.AdDataItem getCurrentAdData() { return null; }
    default java.util.List<com.bytedance.sdk.gromore.adapter.model.AdItem> getAdItems() { return null; }
    default com.bytedance.sdk.gromore.adapter.model.AdDataItem getAdData() { return null; }
    default java.util.List<com.bytedance.sdk.gromore.adapter.model.AdDataItem> getAdDataItems() { return null; }
    default java.util.List<com.bytedance.sdk.gromore.adapter.model.AdDataItem> getAllAdDataItems() { return null; }
}
