// Stand-in for com.bytedance.msdk.adapter.base.AdapterConfiguration of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.adapter.base;

public interface AdapterConfiguration {
    default void onThemeStatusChanged(java.util.Map<java.lang.String, java.lang.Object> p0) {}
    default java.lang.String getAdapterName(android.content.Context p0, java.util.Map<java.lang.String, java.lang.Object> p1) { return null; }
    default java.lang.String getAdapterVersion() { return null; }
    default java.lang.String getFullSdkVersion() { return null; }
    default java.lang.String getSdkVersion() { return null; }
    default java.util.Map<java.lang.String, java.lang.Object> getExtraInfo(android.content.Context p0, java.util.Map<java.lang.String, java.lang.Object> p1) { return null; }
    default long getCacheTime() { return 0; }
    default int getPriority(com.bytedance.msdk.api.config.SdkConfigBean p0) { return 0; }
    default int getType() { return 0; }
    default void init(android.content.Context p0, java.util.Map<java.lang.String, java.lang.Object> p1, com.bytedance.msdk.adapter.base.InitCallback p2) {}
    default void onConfigUpdate(com.bytedance.msdk.api.config.MediaConfig p0, com.bykv.vk.openvk.api.proto.ValueSet p1) {}
    default void onPause() {}
    default void release() {}
}
