// Stand-in for H5FileUtil from the maker's SDK (com.alibaba.ariver.commonability.file): only the members the app calls.
package com.alibaba.ariver.commonability.file;

import android.webkit.MimeTypeMap;

public class H5FileUtil {
    /** The MIME type that the path's extension names, or null when it names none. */
    public static String getMimeType(String path) {
        if (path == null) {
            return null;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return null;
        }
        String extension = path.substring(dot + 1).toLowerCase(java.util.Locale.ROOT);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
