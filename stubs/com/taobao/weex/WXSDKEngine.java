// Stand-in for the Weex rendering engine SDK (com.taobao.weex): only the members the app calls; no service behind it.
package com.taobao.weex;

public class WXSDKEngine {
    public static boolean isInitialized() {
        return false;
    }
}
