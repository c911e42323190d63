package mivevan.android.common.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reading and removing query parameters of URIs.
 */
public class UriUtils {

    /**
     * "true" or "1" is true, "false" or "0" false, ignoring case; a missing or other value, or
     * a URI without a query, gives the default.
     */
    public static boolean getBooleanQueryParameter(Uri uri, String key, boolean defaultValue) {
        if (uri == null || uri.isOpaque()) {
            return defaultValue;
        }
        String value = uri.getQueryParameter(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        if ("true".equalsIgnoreCase(value) || "1".equals(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value) || "0".equals(value)) {
            return false;
        }
        return defaultValue;
    }

    public static boolean getBooleanParam(Uri uri, String key, boolean defaultValue) {
        return getBooleanQueryParameter(uri, key, defaultValue);
    }

    public static boolean getBooleanParameter(Uri uri, String key, boolean defaultValue) {
        return getBooleanQueryParameter(uri, key, defaultValue);
    }

    /** The URI without any value of the key; other parameters keep their order. */
    public static Uri removeQueryParameter(Uri uri, String key) {
        if (uri == null || uri.isOpaque() || uri.getQueryParameter(key) == null) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                continue;
            }
            for (String value : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        return builder.build();
    }

    public static String removeQueryParameter(String url, String key) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return removeQueryParameter(Uri.parse(url), key).toString();
    }

    public static Uri removeParameter(Uri uri, String key) {
        return removeQueryParameter(uri, key);
    }
}
