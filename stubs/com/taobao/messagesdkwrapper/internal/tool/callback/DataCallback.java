// Stand-in for the messaging SDK wrapper (com.taobao.messagesdkwrapper.internal.tool.callback): only the members the app calls; no service behind it.
package com.taobao.messagesdkwrapper.internal.tool.callback;

public interface DataCallback<T> {
    default void onData(T p0) {
        
    }
    void onComplete();
    void onError(String p0, String p1, Object p2);
}
