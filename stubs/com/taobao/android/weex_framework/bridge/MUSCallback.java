// Stand-in for the Taobao SDK package com.taobao.android.weex_framework.bridge (com.taobao.android.weex_framework.bridge): only the members the app calls; no service behind it.
package com.taobao.android.weex_framework.bridge;

public interface MUSCallback {
    default void invoke(Object[] p0) {
        
    }
    default void invokeAndKeepAlive(Object[] p0) {
        
    }
    default void invoke() {
        
    }
    default void release() {
        
    }
    default void invoke(Object p0) {
        
    }
    default void invokeAndKeepAlive(Object p0) {
        
    }
}
