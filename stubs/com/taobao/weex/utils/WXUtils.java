// Stand-in for the Weex rendering engine SDK (com.taobao.weex.utils): only the members the app calls; no service behind it.
package com.taobao.weex.utils;

public class WXUtils {
    public static Object getFloat(Object p0) {
        return null;
    }
}
