// Stand-in for the item-detail SDK (com.taobao.android.detail.datasdk.protocol.adapter.optional): only the members the app calls; no service behind it.
package com.taobao.android.detail.datasdk.protocol.adapter.optional;

public interface ILogAdapter {
    default void Logd(String p0, String p1) {
        
    }
    default void Loge(String p0, String p1) {
        
    }
    default void Loge(String p0, String p1, Throwable p2) {
        
    }
    default void Logi(String p0, String p1) {
        
    }
    default void Logw(String p0, String p1) {
        
    }
    default void Logw(String p0, String p1, Throwable p2) {
        
    }
    default boolean isOnlineEnv() {
        return false;
    }
}
