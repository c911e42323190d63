// Stand-in for CommonUtils from the maker's SDK (com.ali.user.open.core.util): only the members the app calls.
package com.ali.user.open.core.util;

public class CommonUtils {
    public static String getProcessName(android.content.Context a0) {
        return null;
    }
}
