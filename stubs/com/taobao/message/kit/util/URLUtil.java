// Stand-in for the messaging SDK (com.taobao.message.kit.util): url helpers.
package com.taobao.message.kit.util;

public class URLUtil {
    /** The url without its query and fragment. */
    public static String getUrlWithoutParameters(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }
}
