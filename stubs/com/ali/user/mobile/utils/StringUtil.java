// Stand-in for StringUtil from the maker's SDK (com.ali.user.mobile.utils): only the members the app calls.
package com.ali.user.mobile.utils;

public class StringUtil {
    public static boolean checkWebviewBridge(String a0) {
        return false;
    }
}
