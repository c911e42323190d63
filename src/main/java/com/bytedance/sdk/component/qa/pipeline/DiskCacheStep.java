/*
 * Reads the cache key, then hands the request's cache record to the loader's fetchCache. The
 * bitmap-cache-enabled branch and the fall-through make the same call, and neither queues a
 * further stage.
 */
package com.bytedance.sdk.component.qa.pipeline;

import com.bytedance.sdk.component.image.CacheRecord;
import com.bytedance.sdk.component.qa.request.ImageRequest;

public class DiskCacheStep extends BaseStep {
    @Override
    public void process(ImageRequest request) {
        request.getCacheKeyValue();
        CacheRecord cacheRecord = request.getCacheStore();
        if (cacheRecord.isBitmapCacheEnabled()) {
            request.getLoader().fetchCache(request.getCacheStore());
            throw null;
        }
        request.getLoader().fetchCache(request.getCacheStore());
        throw null;
    }

    @Override
    public String getName() {
        return "disk_cache";
    }

}
