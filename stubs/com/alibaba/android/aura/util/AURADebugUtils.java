// Stand-in for AURADebugUtils from the maker's SDK (com.alibaba.android.aura.util): only the members the app calls.
package com.alibaba.android.aura.util;

public class AURADebugUtils {
    public static void d(Throwable a0) {
    }
    public static boolean c() {
        return false;
    }
}
