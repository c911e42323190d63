// Stand-in for H5FileUtil from the maker's SDK (com.alibaba.ariver.commonability.file): only the members the app calls.
package com.alibaba.ariver.commonability.file;

public class H5FileUtil {
    public static Object getMimeType(Object a0) {
        return null;
    }
}
