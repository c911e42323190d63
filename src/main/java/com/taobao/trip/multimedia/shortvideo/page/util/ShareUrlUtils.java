package com.taobao.trip.multimedia.shortvideo.page.util;

import android.text.TextUtils;

import mivevan.android.uniapi.UniApi;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * String helpers for share links: split off or parse the query string, rebuild one from a map, and
 * form-encode a URL. Each logs its input at debug level and catches any Throwable, returning null
 * instead of throwing.
 */
public class ShareUrlUtils {
    /**
     * 去除Url参数
     *
     * @param url 原url
     * @return 去参后的url，没有参数时返回null
     */
    public static String stripQuery(String url) {
        UniApi.getLogger().d(ShareUrlUtils.class.getName(), url);
        try {
            if (TextUtils.isEmpty(url)) {
                return null;
            }
            // indexOf > 0 also treats a leading "?" as no query. For example, "a/b?x=1" returns
            // "a/b", while "a/b" returns null rather than the input.
            if (url.indexOf("?") > 0) {
                String[] items = url.split("\\?");
                if (items.length > 0) {
                    return items[0];
                }
            }
        } catch (Throwable e) {
            UniApi.getLogger().e(ShareUrlUtils.class.getName(), e);
        }

        return null;
    }

    /**
     * 解析url中的查询参数
     *
     * @return 参数Map，没有参数时返回null
     */
    public static Map<String, String> parseQueryParams(String url) {
        UniApi.getLogger().d(ShareUrlUtils.class.getName(), url);
        try {
            String query = null;

            // A null url throws here, is caught below, and yields null. With several "?", only the
            // text between the first and second is used, so "p?a=1?b=2" gives {a=1}.
            if (url.indexOf("?") > 0) {
                String[] items = url.split("\\?");
                if (items.length > 1) {
                    query = items[1];
                }
            }

            if (TextUtils.isEmpty(query)) {
                return null;
            }

            Map<String, String> result = new HashMap<>();

            String[] pairs = query.split("&");
            for (String pairStr : pairs) {
                if (!TextUtils.isEmpty(pairStr)) {
                    // limit 2 keeps any '=' inside the value
                    String[] pair = pairStr.split("=", 2);
                    // Segments with no "=" are skipped. A repeated key keeps its last value,
                    // because HashMap.put overwrites.
                    if (pair.length > 1) {
                        try {
                            result.put(pair[0], pair[1]);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            return result;
        }catch (Throwable e) {
            UniApi.getLogger().e(ShareUrlUtils.class.getName(), e);
        }

        return null;
    }

    /**
     * 解析QueryParams组成queryString
     *
     * @return queryString
     */
    public static String buildQueryString(Map<String, String> params) {
        try {
            UniApi.getLogger().d(ShareUrlUtils.class.getName(), params.toString());
            // Pairs are appended in the map's iteration order and are not encoded. Every pair ends
            // with "&", so {a=1} gives "a=1&", and an empty map gives "". A null map throws on
            // toString and returns null.
            String queryString = "";
            for (Map.Entry<String, String> entry : params.entrySet()) {
                queryString += entry.getKey() + "=" + entry.getValue() + "&";
            }
            return queryString;
        } catch (Throwable e) {
            UniApi.getLogger().e(ShareUrlUtils.class.getName(), e);
        }

        return null;
    }

    /**
     * 对url进行UTF-8编码
     *
     * @return 编码后的url，url为空时返回null
     */
    public static String encodeUrl(String url) {
        try {
            UniApi.getLogger().d(ShareUrlUtils.class.getName(), url);
            // URLEncoder applies form encoding, so "/", ":" and "?" are percent-encoded and spaces
            // become "+".
            return !TextUtils.isEmpty(url) ? URLEncoder.encode(url, "utf-8") : null;
        } catch (Throwable e) {
            UniApi.getLogger().e(ShareUrlUtils.class.getName(), e);
        }

        return null;
    }
}
