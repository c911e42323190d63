// Stand-in for SoFileNameUtil from the maker's SDK (com.youku.arch.solid.util): only the members the app calls.
package com.youku.arch.solid.util;

public class SoFileNameUtil {
    public static String toSoName(String a0) {
        return null;
    }
}
