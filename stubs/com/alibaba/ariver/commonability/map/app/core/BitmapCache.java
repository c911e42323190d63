// Stand-in for BitmapCache from the maker's SDK (com.alibaba.ariver.commonability.map.app.core): only the members the app calls.
package com.alibaba.ariver.commonability.map.app.core;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The map's images fetched from the web, by address, the least recently used dropped past 8 MB. */
public enum BitmapCache {
    INSTANCE;

    private final LruCache<String, Bitmap> web = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String url, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    public Bitmap getCacheOfWeb(String url) {
        return url == null ? null : web.get(url);
    }

    public void putCacheOfWeb(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) {
            web.put(url, bitmap);
        }
    }
}
