// Stand-in for the messaging SDK (com.taobao.message.container.dynamic.util): only the members the app calls; no service behind it.
package com.taobao.message.container.dynamic.util;

public class SizeUtil {
    public int realSize;
    public float percentSize;

    public static int getScreenWidth() {
        return 0;
    }
    public static int getScreenHeight() {
        return 0;
    }
    public static Float getRealPxByWidth(Integer p0) {
        return null;
    }
}
