// Stand-in for FileUtils from the maker's SDK (com.alibaba.ariver.kernel.common.utils): only the members the app calls.
package com.alibaba.ariver.kernel.common.utils;

public class FileUtils {
    /** Joins a base and a path with exactly one '/' between them; an empty side gives the other. */
    public static String combinePath(String base, String path) {
        if (base == null || base.isEmpty()) {
            return path;
        }
        if (path == null || path.isEmpty()) {
            return base;
        }
        boolean baseSlash = base.endsWith("/");
        boolean pathSlash = path.startsWith("/");
        if (baseSlash && pathSlash) {
            return base + path.substring(1);
        }
        return baseSlash || pathSlash ? base + path : base + "/" + path;
    }
}
