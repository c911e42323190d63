// Stand-in for AURAJsonUtils from the maker's SDK (com.alibaba.android.aura.util): only the members the app calls.
package com.alibaba.android.aura.util;

public class AURAJsonUtils {
    public static Object a(String a0) {
        return null;
    }
}
