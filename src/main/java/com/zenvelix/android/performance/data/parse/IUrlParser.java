package com.zenvelix.android.performance.data.parse;

import java.util.List;
import java.util.Map;

/** Knows a business's page urls: their paths, and the request params a page url carries. */
public interface IUrlParser {
    List<String> getBizPath();

    /** The params of one page url, or null when the url is not one to preload. */
    Map<String, Object> parse(String url);
}
