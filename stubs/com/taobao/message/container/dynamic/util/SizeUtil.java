// Stand-in for the messaging SDK (com.taobao.message.container.dynamic.util): only the members the app calls; no service behind it.
package com.taobao.message.container.dynamic.util;

public class SizeUtil {
    public Object realSize;
    public float percentSize;

    public static Object getScreenWidth() {
        return null;
    }
    public static Object getScreenHeight() {
        return null;
    }
    public static Float getRealPxByWidth(Integer p0) {
        return null;
    }
}
