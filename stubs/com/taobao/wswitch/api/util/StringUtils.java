// Stand-in for the wswitch config SDK (com.taobao.wswitch.api.util): only the members the app calls; no service behind it.
package com.taobao.wswitch.api.util;

public class StringUtils {
    public static boolean isBlank(String p0) {
        return false;
    }
}
