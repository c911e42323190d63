// Stand-in for SizeUtils from the maker's SDK (com.alibaba.android.ultron.trade.utils): only the members the app calls.
package com.alibaba.android.ultron.trade.utils;

public class SizeUtils {
    public static Object a(Object a0, int a1) {
        return null;
    }
}
