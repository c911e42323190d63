// Stand-in for the live-room SDK (com.taobao.taolive.uikit.utils): only the members the app calls; no service behind it.
package com.taobao.taolive.uikit.utils;

public class NumberUtils {
    public static String formatOverTenMillionNumber(Object p0) {
        return null;
    }
}
