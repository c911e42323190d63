package com.zenvelix.android.performancev2.protocol;

import com.zenvelix.android.performancev2.config.Option;

import java.util.List;
import java.util.Map;

/** What a business tells the kit to preload its data: keys, request params, sending and conversion. */
public interface IPerformanceProvider {
    /** The cache key of the data these params fetch, or null when there is none. */
    String getKeyId(Map<String, Object> params);

    Option getOption();

    /** Url prefixes whose query keys become request params, by prefix; null for none. */
    Map<String, List<String>> getMatchUrls();

    Object getRequestParams(Map<String, Object> params);

    List<Map<String, Object>> trimParamsList(List<Map<String, Object>> params);

    /** Whether this value may be cached under key. */
    boolean cacheCheck(String key, Object cacheValue);

    Object cacheCovert(String key, Object cacheValue);

    /** The response split into values by cache key. */
    Map<String, Object> convert(Map<String, Object> requestParam, Object responseData);

    void sendRequest(Object param, RequestListener listener);
}
