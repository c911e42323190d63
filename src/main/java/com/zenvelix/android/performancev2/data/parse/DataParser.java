/*
 * Pulls injection parameters and preload URLs out of arbitrary data, and keeps a static,
 * process-wide index from a URL's route key to the business names registered for it.
 * updatePath2BizMap fills that index and getBizsByUrl reads it. Both key a URL by its host when
 * the scheme is "page" and by its path otherwise. parse and parseUrlsFromData treat the data as
 * text, serialising non-string input with fastjson first, and scan it for URLs. Failures inside
 * parse, getBizsByUrl and updatePath2BizMap are printed and swallowed, so they return partial or
 * empty results instead of throwing.
 */
package com.zenvelix.android.performancev2.data.parse;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performancev2.config.Option;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataParser {
    /**
     * Route key (host for "page" URLs, path otherwise) to the business names registered under it.
     */
    private static Map<String, Set<String>> bizByPath = new ConcurrentHashMap<>();

    public static Set<String> getBizsByUrl(String url) {
        Set<String> bizs = new HashSet<>();
        try {
            Uri uri = Uri.parse(url);
            String path = TextUtils.equals(uri.getScheme(), "page") ? uri.getHost() : uri.getPath();
            Set<String> stringSet = bizByPath.get(path);
            if (stringSet != null) {
                bizs.addAll(stringSet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bizs;
    }

    @NonNull
    public static List<Map<String, Object>> parse(Map<String, List<String>> parserTable, Object data, Option option) {
        List<Map<String, Object>> result = new ArrayList<>();
        String dataString;
        try {
            if (parserTable != null) {
                if (data instanceof String) {
                    dataString = (String) data;
                } else {
                    dataString = JSON.toJSONString(data);
                }
                for (String domain : parserTable.keySet()) {
                    int index = dataString.indexOf(domain);
                    while (index != -1) {
                        // The URL is taken to be the JSON string literal that contains the match:
                        // from the nearest quote before it to the next quote after it.
                        int prefix = dataString.lastIndexOf('\"', index);
                        int suffix = dataString.indexOf('\"', index);
                        if (prefix >= 0 && suffix > 0 && prefix < suffix && suffix < dataString.length()) {
                            String urlStr = dataString.substring(prefix + 1, suffix);
                            try {
                                Uri url = Uri.parse(urlStr);
                                // 符合注入数据的url
                                JSONObject injectParamJSON = new JSONObject();
                                // This list belongs to the caller's table. When it is empty it is
                                // filled in place below, so later occurrences of the same domain,
                                // and later calls, use the keys of the first URL found.
                                List<String> keys = parserTable.get(domain);
                                // 从 querykey 参数中注入
                                if (TextUtils.equals(url.getScheme(), "page")) {
                                    String queryKey = "params";
                                    String paramStr = url.getQueryParameter(queryKey);
                                    try {
                                        JSONObject paramJSON = JSON.parseObject(paramStr);
                                        if (keys.isEmpty()) {
                                            for (String key : paramJSON.keySet()) {
                                                keys.add(key);
                                            }
                                        }
                                        for (String key : keys) {
                                            if (paramJSON.containsKey(key)) {
                                                injectParamJSON.put(key, paramJSON.getString(key));
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // 找到可以注入的 querykey
                                    if (keys.isEmpty()) {
                                        for (String key : url.getQueryParameterNames()) {
                                            keys.add(key);
                                        }
                                    }
                                    // Empty or absent values are dropped, so a URL with none of
                                    // the listed keys adds no entry to the result.
                                    for (String key : keys) {
                                        String value = url.getQueryParameter(key);
                                        if (!TextUtils.isEmpty(value)) {
                                            injectParamJSON.put(key, value);
                                        }
                                    }
                                }
                                if (!injectParamJSON.isEmpty()) {
                                    // 增加 url 参数选项
                                    if (option != null && option.needUrl) {
                                        injectParamJSON.put("url", urlStr);
                                    }
                                    result.add(injectParamJSON);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Searching from index + 1 moves past this occurrence, so a URL that
                        // contains the domain twice is read, and added, twice.
                        index = dataString.indexOf(domain, index + 1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static List<String> parseUrlsFromData(Object data) {
        List<String> urls = new ArrayList<>();
        if (data != null) {
            String dataString;
            if (data instanceof String) {
                dataString = (String) data;
            } else {
                dataString = JSON.toJSONString(data);
            }
            Pattern pattern = Pattern.compile("((page|((ht|f)tps?)):)?\\/\\/[\\w\\-]+(\\.?[\\w\\-]+)+([\\w\\-\\.,@?^=%&():\\/~\\+#]*[\\w\\-\\@?^=%&()\\/~\\+#])?");
            Matcher matcher = pattern.matcher(dataString);
            while (matcher.find()) {
                String url = matcher.group();
                Uri uri = Uri.parse(url);
                if (!TextUtils.equals("true", uri.getQueryParameter("_fp_preload"))) {
                    continue;
                }
                urls.add(url);
            }
        }
        return urls;
    }

    /**
     * 为匹配 url 找到 biz
     *
     * @param biz  {"biz":"...", "matchUrls":[{"url":"..."}]}
     */
    public static void updatePath2BizMap(JSONObject biz) {
        try {
            if (biz == null) {
                return;
            }
            JSONArray matchUrls = biz.getJSONArray("matchUrls");
            if (matchUrls == null || matchUrls.isEmpty()) {
                return;
            }
            for (int i = 0; i < matchUrls.size(); i++) {
                JSONObject matchUrl = matchUrls.getJSONObject(i);
                if (matchUrl == null) {
                    continue;
                }
                String url = matchUrl.getString("url");
                if (url == null) {
                    continue;
                }
                Uri uri = Uri.parse(url);
                String key = uri.getScheme() != null && uri.getScheme().equals("page") ? uri.getHost() : uri.getPath();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                // Creates the set on first use. Because the values are sets, registering the same
                // name twice for a key keeps one copy.
                if (bizByPath.containsKey(key)) {
                    bizByPath.get(key).add(biz.getString("biz"));
                } else {
                    HashSet<String> set = new HashSet<>();
                    set.add(biz.getString("biz"));
                    bizByPath.put(key, set);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
