// Stand-in for the Weex rendering engine SDK (com.taobao.weex.common): only the members the app calls; no service behind it.
package com.taobao.weex.common;

public class WXRenderStrategy {
    public static final String APPEND_ASYNC = "APPEND_ASYNC";
}
