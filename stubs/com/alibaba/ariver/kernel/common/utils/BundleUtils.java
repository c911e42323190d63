// Stand-in for BundleUtils from the maker's SDK (com.alibaba.ariver.kernel.common.utils): only the members the app calls.
package com.alibaba.ariver.kernel.common.utils;

public class BundleUtils {
    public static String getString(String a0, String a1) {
        return null;
    }
}
