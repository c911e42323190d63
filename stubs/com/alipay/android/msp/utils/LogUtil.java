// Stand-in for LogUtil from the maker's SDK (com.alipay.android.msp.utils): only the members the app calls.
package com.alipay.android.msp.utils;

public class LogUtil {
    public static void record(int a0, String a1, String a2) {
    }
}
