/*
 * Builds a detail page URL by adding the "id" entry and, when small enough, a JSON copy of all
 * extra parameters as query values through UrlBuilder.
 */
package com.taobao.android.detail.datasdk.utils;

import com.alibaba.fastjson.JSON;
import com.taobao.wireless.lang.UrlBuilder;

import java.util.Map;

public class UrlHelper {
    public static String getDetailHttpUrl(String url, Map<String, String> exParams) {
        if (null == exParams) {
            return url;
        }
        String id = exParams.get("id");
        if (null != id) {
            url = appendQuery(url, "id", id);
        }
        // The whole map, id included, is serialized; a JSON string of 512 characters or more is
        // dropped entirely rather than cut, leaving only the id on the URL.
        String paramQueryStr = JSON.toJSONString(exParams);
        // 设置一个上限
        if (paramQueryStr.length() < 512) {
            url = appendQuery(url, "exParams", paramQueryStr);
        }
        return url;
    }

    public static String appendQuery(String url, String key, String value) {
        UrlBuilder builder = new UrlBuilder(url);
        builder.a(key, value);
        return builder.toString();
    }
}
