// Stand-in for TextUtils from the maker's SDK (com.libra): only the members the app calls.
package com.libra;

public class TextUtils {
    public static boolean b(String a0) {
        return false;
    }
}
