// Stand-in for the wswitch config SDK (com.taobao.wswitch.util): only the members the app calls; no service behind it.
package com.taobao.wswitch.util;

public class StringUtils {
    public static boolean isEmpty(String p0) {
        return false;
    }
    public static boolean isBlank(String p0) {
        return false;
    }
}
