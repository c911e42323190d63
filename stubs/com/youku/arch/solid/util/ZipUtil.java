// Stand-in for ZipUtil from the maker's SDK (com.youku.arch.solid.util): only the members the app calls.
package com.youku.arch.solid.util;

public class ZipUtil {
    public static java.util.Map<String, java.io.File> unzip(java.io.File a0, String a1, String a2) throws java.io.IOException {
        return null;
    }
}
