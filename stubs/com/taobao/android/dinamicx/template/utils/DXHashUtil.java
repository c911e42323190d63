// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.template.utils): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx.template.utils;

public class DXHashUtil {
    public static long hash(String p0) {
        return 0L;
    }
}
