// Stand-in for the Weex rendering engine SDK (com.taobao.weex.utils): only the members the app calls; no service behind it.
package com.taobao.weex.utils;

public class WXFileUtils {
    public static String loadAsset(String p0, Object p1) {
        return null;
    }
}
