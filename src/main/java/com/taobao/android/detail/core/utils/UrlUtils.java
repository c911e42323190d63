/*
 * Reads and edits URL query strings with android.net.Uri. appendQuery sets one parameter by
 * parsing and rebuilding the query, and falls back to plain string concatenation, with getSplitStr
 * choosing the separator, when Uri handling throws. getQueryByKey and getUrlParams read values
 * back.
 */
package com.taobao.android.detail.core.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * UrlUtils for the utilities of URL operation.
 */
public class UrlUtils {

    /**
     * A blank URL gives null; a blank key or value after trimming returns the trimmed URL
     * untouched.
     */
    public static String appendQuery(String inURL, String inKey, String inValue) {
        if(TextUtils.isEmpty(inURL)) {
            return null;
        }
        inURL = inURL.trim();
        if (TextUtils.isEmpty(inURL)) {
            return null;
        }
        if (TextUtils.isEmpty(inKey) || TextUtils.isEmpty(inValue)) {
            return inURL;
        }
        inKey = inKey.trim();
        inValue = inValue.trim();
        if (TextUtils.isEmpty(inKey) || TextUtils.isEmpty(inValue)) {
            return inURL;
        }
        try {
            // Collecting into a map replaces an existing key instead of duplicating it, so "a?x=1"
            // with x and 2 becomes "a?x=2". Repeated keys keep only their first value, and HashMap
            // iteration decides the order of the rebuilt parameters.
            Map<String, String> queryParams = new HashMap<>();
            Uri uri = Uri.parse(inURL);
            Set<String> queryNames = uri.getQueryParameterNames();
            for (String queryName : queryNames) {
                queryParams.put(queryName, uri.getQueryParameter(queryName));
            }
            queryParams.put(inKey, inValue);

            // The query is cleared so that the rebuilt parameters are not appended after the
            // originals.
            Uri.Builder uriBuilder = Uri.parse(inURL).buildUpon().clearQuery();
            for (Map.Entry<String, String> param : queryParams.entrySet()) {
                uriBuilder = uriBuilder.appendQueryParameter(param.getKey(), param.getValue());
            }

            return uriBuilder.build().toString();

        } catch (Exception e) {
            // Reached, for example, when getQueryParameterNames throws
            // UnsupportedOperationException on a non-hierarchical URI; here the pair is appended
            // without replacing an existing key.
            StringBuilder urlBuilder = new StringBuilder(inURL);
            try {
                urlBuilder
                        .append(getSplitStr(inURL))
                        .append(URLEncoder.encode(inKey, "UTF-8"))
                        .append("=")
                        .append(URLEncoder.encode(inValue, "UTF-8"));
            } catch (Exception ex) {
                return inURL;
            }
            return urlBuilder.toString();
        }
    }

    public static String getQueryByKey(String inURL, String inKey) {
        if (TextUtils.isEmpty(inURL)) {
            return "";
        }
        inURL = inURL.trim();
        if (TextUtils.isEmpty(inURL)) {
            return "";
        }

        try {
            Uri uri = Uri.parse(inURL);
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            for (String queryName : queryParameterNames) {
                String queryValue = uri.getQueryParameter(queryName);
                // Returns the first value of the first name equal to inKey; no match, a blank URL
                // or a parse failure all give an empty string.
                if (!TextUtils.isEmpty(queryName)
                        && queryName.equals(inKey)) {
                    return queryValue;
                }
            }
        } catch (Exception e) {
            return "";
        }

        return "";
    }

    private static String getSplitStr(String inURL) {
        // A URL already ending in ? or & needs no separator; otherwise "a" gets "?" and "a?x=1"
        // gets "&".
        char c = inURL.charAt(inURL.length() - 1);
        if ('?' == c
                || '&' == c) {
            return "";
        } else {
            return inURL.indexOf("?") >= 0 ? "&" : "?";
        }
    }

    public static @NonNull Map<String, String> getUrlParams(@NonNull String url) {
        Map<String, String> map = new HashMap<>();
        if(TextUtils.isEmpty(url)) {
            return map;
        }
        Uri queryUri = Uri.parse(url);
        Set<String> keySets = queryUri.getQueryParameterNames();
        if(keySets == null || keySets.isEmpty()) {
            return map;
        }
        for(String key : keySets) {
            map.put(key, queryUri.getQueryParameter(key));
        }
        return map;
    }

}
