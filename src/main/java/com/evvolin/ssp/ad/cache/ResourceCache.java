/*
 * Base for resource caches that report results to a CacheListener through Android Messages.
 * createDownloadMessage builds a "ready" message (what 1) and createErrorMessage an error message
 * (what 2). CacheHandler receives both on the main thread, and a delayed error message acts as a
 * timeout. Bitmap and byte LRU caches and a last-modified map are static, so every instance shares
 * them. Each constructor call creates any of them that are missing and resizes the LRU caches to
 * the current SdkSettings values.
 */
package com.evvolin.ssp.ad.cache;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.LruCache;

import com.evvolin.ssp.ad.impl.SdkSettings;
import com.evvolin.ssp.open.AdError;

import java.util.HashMap;
import java.util.Map;

public abstract class ResourceCache {
    /**
     * The AdError travels in the bundle under "error", which is the key CacheHandler reads back.
     * Subclasses post this message delayed so that it fires as a timeout if nothing arrives first.
     */
    public Message createErrorMessage(AdError adError) {
        Message errorMessage = new Message();
        errorMessage.what = 2;
        Bundle bundle = new Bundle();
        bundle.putSerializable("error", adError);
        errorMessage.setData(bundle);
        return errorMessage;
    }

    /**
     * obj is set to this cache so CacheHandler can pass the originating instance to onSuccess;
     * "url" and "path" are read back by the same keys.
     */
    public Message createDownloadMessage(String url, String path) {
        Message message = new Message();
        message.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("path", path);
        message.setData(bundle);
        message.obj = this;
        return message;
    }

    /**
     * Static fields shared by all instances; the first constructor call creates them.
     */
    protected static LruCache<String, Bitmap> bitmapCache;
    protected static LruCache<String, byte[]> byteCache;
    protected static Map<String, Long> lastModified;


    public Bitmap loadBitmap(String url) {
        return null;
    }

    public ResourceCache() {
        if (bitmapCache == null) {
            bitmapCache = new LruCache<String, Bitmap>(SdkSettings.bannerInterval);
        }
        if (byteCache == null) {
            byteCache = new LruCache<String, byte[]>(SdkSettings.byteCacheSize);
        }

        if (lastModified == null) {
            lastModified = new HashMap<String, Long>();
        }

        // The sizes are read once here so the comparisons and resizes below use the same values;
        // the bitmap cache's capacity comes from bannerInterval.
        int bitmaps = SdkSettings.bannerInterval;
        int bytes = SdkSettings.byteCacheSize;

        // the configured sizes may have changed since the caches were created
        if (bitmapCache != null && bitmapCache.maxSize() != bitmaps) {
            bitmapCache.resize(bitmaps);
        }

        if (byteCache != null && byteCache.maxSize() != bytes) {
            byteCache.resize(bytes);
        }
    }


    public interface CacheListener {
        void onSuccess(ResourceCache rc, String url, String originalUrl, boolean localOrNetwork);

        void onError(AdError error);
    }

    public static class CacheHandler extends Handler {
        private ResourceCache.CacheListener listener;


        /**
         * Bound to the main looper, so listener callbacks run on the main thread whichever thread
         * posted the message.
         */
        public CacheHandler(ResourceCache.CacheListener listener) {
            super(Looper.getMainLooper());
            this.listener = listener;
        }


        // what 1: resource ready, what 2: error or timeout
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle body = msg.getData();
            switch (msg.what) {
                case 2:
                    // Drops any other queued what-2 message, such as a pending timeout, so a later
                    // duplicate error does not reach the listener.
                    this.removeMessages(2);
                    if (listener != null)
                        listener.onError((AdError) body.getSerializable("error"));
                    break;
                case 1:
                    // Cancels the pending timeout so onError cannot follow a successful download.
                    this.removeMessages(2);

                    if (listener != null)
                        listener.onSuccess((ResourceCache) msg.obj, body.getString("url"), body.getString("path"), false);
                    break;
                default:
                    break;
            }
        }
    }

}
