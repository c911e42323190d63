/*
 * Loader that pipeline stages use for key generation, cache access, fetching and transform
 * creation. createTransform builds a Transform from the request's width and height, substituting
 * Transform's default scale type and bitmap config when the request leaves them null.
 */
package com.bytedance.sdk.component.qa.request;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.component.image.CacheRecord;
import com.bytedance.sdk.component.image.CacheStore;
import com.bytedance.sdk.component.image.CacheValue;
import com.bytedance.sdk.component.image.Fetcher;
import com.bytedance.sdk.component.image.KeyGenerator;
import com.bytedance.sdk.component.image.LoaderConfig;
import com.bytedance.sdk.component.image.request.transform.Transform;

public class TaskFactory {

    public KeyGenerator getFactory() {
        throw null;
    }

    public CacheStore fetchCache(CacheRecord cacheRecord) {

        (cacheRecord == null ? null : cacheRecord).getDescriptor().toString();

        throw null;
    }

    public Transform createTransform(ImageRequest request) {
        ImageView.ScaleType scaleType = request.getScaleType();
        if (scaleType == null) {
            scaleType = Transform.DEFAULT_SCALE_TYPE;
        }
        Bitmap.Config bitmapConfig = request.getDecodeConfig();  //要绘制的格式
        if (bitmapConfig == null) {
            bitmapConfig = Transform.DEFAULT_CONFIG;
        }
        // Width and height pass through unchanged, including 0 when the builder never set them;
        // the last two arguments are always 0.
        return new Transform(request.getWidth(), request.getHeight(), scaleType, bitmapConfig, 0, 0);
    }


    public CacheValue getCache(CacheRecord cacheRecord) {

        (cacheRecord == null ? null : cacheRecord).getDescriptor().toString();

        throw null;
    }

    public Fetcher getDecoder() {

        throw null;
    }

    public LoaderConfig getConfig() {

        throw null;
    }
}
