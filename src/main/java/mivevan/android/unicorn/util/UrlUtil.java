package mivevan.android.unicorn.util;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * File extensions and MIME types of web resource URLs.
 */
public class UrlUtil {

    /**
     * The lower-case extension of the URL's last path segment without the dot, e.g. "png" for
     * "https://h/a/b.PNG?x=1"; "" when it has none.
     */
    public static String getFileExtensionFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        String name = slash >= 0 ? path.substring(slash + 1) : path;
        int dot = name.lastIndexOf('.');
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
    }

    /** The MIME type of an extension; js, css, html and json are known even where the system lacks them. */
    public static String getMimeTypeFromExtension(String extension) {
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        String ext = extension.toLowerCase(Locale.US);
        switch (ext) {
            case "js":
                return "application/javascript";
            case "css":
                return "text/css";
            case "html":
            case "htm":
                return "text/html";
            case "json":
                return "application/json";
            default:
                return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
    }

    public static boolean isPicture(String url) {
        String mimeType = getMimeTypeFromExtension(getFileExtensionFromUrl(url));
        return mimeType != null && mimeType.startsWith("image/");
    }

    /** The URL without its scheme and query, e.g. "h.example/a/b" for "https://h.example/a/b?x=1". */
    public static String removeSchemeAndQueryParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String result = url;
        int query = result.indexOf('?');
        if (query >= 0) {
            result = result.substring(0, query);
        }
        int scheme = result.indexOf("://");
        if (scheme >= 0) {
            result = result.substring(scheme + 3);
        }
        return result;
    }
}
