// Stand-in for the Phenix image loader SDK (com.taobao.phenix.request): builds the urls of local images.
package com.taobao.phenix.request;

public class SchemeInfo {
    public static final String RES_PREFIX = "res://";
    public static final String FILE_PREFIX = "file://";

    /** the url of a local file path */
    public static String f(String path) {
        if (path == null || path.contains("://")) {
            return path;
        }
        return FILE_PREFIX + path;
    }

    /** the url of a drawable resource */
    public static String g(int resId) {
        return RES_PREFIX + resId;
    }

    public static String wrapRes(int resId) {
        return g(resId);
    }

    public static String wrapFile(String path) {
        return f(path);
    }
}
