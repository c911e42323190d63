// Stand-in for LogUtils from the maker's SDK (com.tmall.wireless.tangram.util): only the members the app calls.
package com.tmall.wireless.tangram.util;

public class LogUtils {
    public static void a(String a0, String a1) {
    }
    public static void b(String a0, String a1, Exception a2) {
    }
}
