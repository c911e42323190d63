package com.taobao.trip.wangxin.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parsing of the config values and urls of the IM pages.
 */
public class WangxinStringUtils {

    /**
     * A JSON array of values as strings; an empty list for empty or malformed text.
     */
    public static List<String> parseList(String json) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            List<Object> values = JSON.parseArray(json, Object.class);
            if (values != null) {
                for (Object value : values) {
                    if (value != null) {
                        result.add(String.valueOf(value));
                    }
                }
            }
        } catch (Exception ignored) {
            // malformed config: no values
        }
        return result;
    }

    /**
     * The query parameters of a url.
     */
    public static Map<String, String> parseQueryParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        return params;
    }
}
