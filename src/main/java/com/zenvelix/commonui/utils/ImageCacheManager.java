package com.zenvelix.commonui.utils;

import androidx.collection.LruCache;

/**
 * Remembers the url the image strategy decided on for an image url at a size, so the decision is
 * made once per url and size. Holds the 100 latest decisions.
 */
public class ImageCacheManager {
    private static final ImageCacheManager INSTANCE = new ImageCacheManager();

    private final LruCache<String, String> decidedUrls = new LruCache<>(100);

    private ImageCacheManager() {
    }

    public static ImageCacheManager getInstance() {
        return INSTANCE;
    }

    /** The url decided earlier for this url, width and height, or null. */
    public String getCacheDecideUrl(String url, int width, int height) {
        return url == null ? null : decidedUrls.get(key(url, width, height));
    }

    public void putCacheUrl(String url, int width, int height, String decidedUrl) {
        if (url != null && decidedUrl != null) {
            decidedUrls.put(key(url, width, height), decidedUrl);
        }
    }

    private static String key(String url, int width, int height) {
        return url + '@' + width + 'x' + height;
    }
}
