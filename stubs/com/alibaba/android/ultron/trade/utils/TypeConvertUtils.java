// Stand-in for TypeConvertUtils from the maker's SDK (com.alibaba.android.ultron.trade.utils): only the members the app calls.
package com.alibaba.android.ultron.trade.utils;

public class TypeConvertUtils {
    public static int a(String a0) {
        return 0;
    }
}
