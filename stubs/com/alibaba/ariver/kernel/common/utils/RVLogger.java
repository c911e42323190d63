// Stand-in for RVLogger from the maker's SDK (com.alibaba.ariver.kernel.common.utils): only the members the app calls.
package com.alibaba.ariver.kernel.common.utils;

public class RVLogger {
    public static void d(String a0, String a1) {
    }
    public static void e(String a0, Throwable a1) {
    }
    public static void e(String a0, String a1) {
    }
    public static void e(String a0, Exception a1) {
    }
    public static void w(String a0, String a1) {
    }
}
