// Stand-in for H5UrlHelper from the maker's SDK (com.alibaba.ariver.commonability.file): only the members the app calls.
package com.alibaba.ariver.commonability.file;

import android.net.Uri;

public class H5UrlHelper {
    /** The path part of the address, or null when it has none. */
    public static String getPath(String url) {
        return url == null ? null : Uri.parse(url).getPath();
    }
}
