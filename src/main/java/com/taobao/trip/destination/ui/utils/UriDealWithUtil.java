package com.taobao.trip.destination.ui.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Url helpers of the destination pages.
 */
public class UriDealWithUtil {

    /**
     * The url with the query parameter key set to value: an existing value is replaced, otherwise
     * the parameter is added. An empty url or key gives the url back unchanged.
     */
    public static String replaceUrlParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon().clearQuery();
        boolean replaced = false;
        for (String name : uri.getQueryParameterNames()) {
            if (name.equals(key)) {
                if (!replaced) {
                    builder.appendQueryParameter(key, value == null ? "" : value);
                    replaced = true;
                }
            } else {
                for (String v : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, v);
                }
            }
        }
        if (!replaced) {
            builder.appendQueryParameter(key, value == null ? "" : value);
        }
        return builder.build().toString();
    }
}
