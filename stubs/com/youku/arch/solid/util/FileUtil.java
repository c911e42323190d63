// Stand-in for FileUtil from the maker's SDK (com.youku.arch.solid.util): only the members the app calls.
package com.youku.arch.solid.util;

public class FileUtil {
    public static String getStreamMd5(java.io.ByteArrayInputStream a0) {
        return null;
    }
    public static String getFileMd5(java.io.File a0) {
        return null;
    }
}
