// Stand-in for the Weex rendering engine SDK (com.taobao.weex.bridge): only the members the app calls; no service behind it.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object p0);
    void invokeAndKeepAlive(Object p0);
}
