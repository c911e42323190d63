// Stand-in for FileUtils from the maker's SDK (com.alibaba.ariver.kernel.common.utils): only the members the app calls.
package com.alibaba.ariver.kernel.common.utils;

public class FileUtils {
    public static String combinePath(String a0, String a1) {
        return null;
    }
}
