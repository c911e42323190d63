// Stand-in for the messaging SDK (com.taobao.message.kit.util): only the members the app calls; no service behind it.
package com.taobao.message.kit.util;

public class TextUtils {
    public static boolean isEmpty(String p0) {
        return false;
    }
    public static boolean b(String p0) {
        return false;
    }
}
