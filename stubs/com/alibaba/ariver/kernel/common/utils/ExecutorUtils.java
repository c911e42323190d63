// Stand-in for ExecutorUtils from the maker's SDK (com.alibaba.ariver.kernel.common.utils): only the members the app calls.
package com.alibaba.ariver.kernel.common.utils;

public class ExecutorUtils {
    public static void runOnMain(Runnable a0) {
    }
    public static boolean isMainThread() {
        return false;
    }
    public static void runNotOnMain(String a0, Runnable a1) {
    }
}
