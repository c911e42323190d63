// Stand-in for FileUtils from the maker's SDK (com.alibaba.security.common.utils): only the members the app calls.
package com.alibaba.security.common.utils;

public class FileUtils {
    public static boolean isExist(String a0) {
        return false;
    }
    public static void create(String a0) {
    }
}
