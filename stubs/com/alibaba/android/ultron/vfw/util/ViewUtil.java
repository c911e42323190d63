// Stand-in for ViewUtil from the maker's view framework SDK (com.alibaba.android.ultron.vfw.util): only the members the app calls.
package com.alibaba.android.ultron.vfw.util;

public class ViewUtil {
    // The key under which a view keeps its click data.
    public static final int a = 0x7e000010;

    public static int c(android.content.Context a0) {
        return 0;
    }
}
