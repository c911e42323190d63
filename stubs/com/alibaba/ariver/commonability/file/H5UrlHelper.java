// Stand-in for H5UrlHelper from the maker's SDK (com.alibaba.ariver.commonability.file): only the members the app calls.
package com.alibaba.ariver.commonability.file;

public class H5UrlHelper {
    public static Object getPath(String a0) {
        return null;
    }
}
