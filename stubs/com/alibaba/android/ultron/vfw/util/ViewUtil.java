// Stand-in for ViewUtil from the maker's SDK (com.alibaba.android.ultron.vfw.util): only the members the app calls.
package com.alibaba.android.ultron.vfw.util;

public class ViewUtil {
    public static Object a;
    public static int c(android.content.Context a0) {
        return 0;
    }
}
