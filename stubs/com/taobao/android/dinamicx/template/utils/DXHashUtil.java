// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.template.utils): the 64-bit key of an attribute or widget name.
package com.taobao.android.dinamicx.template.utils;

public class DXHashUtil {
    /** A fixed 64-bit string hash, so that different names get different keys. */
    public static long hash(String name) {
        long hash = 1125899906842597L;
        for (int i = 0; i < name.length(); i++) {
            hash = 31 * hash + name.charAt(i);
        }
        return hash;
    }
}
