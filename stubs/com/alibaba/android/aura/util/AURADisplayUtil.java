// Stand-in for AURADisplayUtil from the maker's SDK (com.alibaba.android.aura.util): only the members the app calls.
package com.alibaba.android.aura.util;

public class AURADisplayUtil {
    public static int d() {
        return 0;
    }
    public static int a(int a0) {
        return 0;
    }
}
