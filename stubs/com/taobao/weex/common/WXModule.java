// Stand-in for the Weex rendering engine SDK (com.taobao.weex.common): a module of a Weex page; the engine hands it its page instance.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public class WXModule {
    /** The page this module serves; set by the engine, which does not run here. */
    public WXSDKInstance mWXSDKInstance;

    public void destroy() {
    }
}
