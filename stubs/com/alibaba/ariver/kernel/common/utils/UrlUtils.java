// Stand-in for UrlUtils from the maker's SDK (com.alibaba.ariver.kernel.common.utils): only the members the app calls.
package com.alibaba.ariver.kernel.common.utils;

public class UrlUtils {
    public static android.net.Uri parseUrl(String a0) {
        return null;
    }
}
