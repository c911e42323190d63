// Stand-in for the DW video player SDK (com.taobao.avplayer.utils): only the members the app calls; no service behind it.
package com.taobao.avplayer.utils;

public class DWViewUtil {
    public static int getRealPxByWidth(float p0) {
        return 0;
    }
    public static int getScreenWidth() {
        return 0;
    }
}
