// Stand-in for the Orange config centre SDK (com.taobao.orange.util): only the members the app calls; no service behind it.
package com.taobao.orange.util;

public class MD5Util {
    public static String a(String p0) {
        return null;
    }
}
