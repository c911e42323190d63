/*
 * Memory-cache stage that branches on priority. For priority 1 or 2 it reads the cache record and
 * queues nothing. For any other priority it moves on to the raw cache stage when raw caching is
 * enabled, and to the disk cache stage otherwise.
 */
package com.bytedance.sdk.component.qa.pipeline;

import com.bytedance.sdk.component.image.CacheRecord;
import com.bytedance.sdk.component.qa.request.ImageRequest;

public class MemoryCacheStep extends BaseStep {
    @Override
    public void process(ImageRequest request) {
        switch (request.getPriority()) {
            case 1:
            case 2:
                CacheRecord cacheRecord = request.getCacheStore();
                if (cacheRecord.isBitmapCacheEnabled()) {
                    throw null;
                }
                CacheRecord cacheRecordCopy = request.getCacheStore();
                cacheRecordCopy.getDescriptor().toString();
                throw null;
            default:
                if (request.getCacheStore().isRawCacheEnabled()) {
                    request.addStep(new RawCacheStep());
                } else {
                    request.addStep(new DiskCacheStep());
                }
        }
    }

    @Override
    public String getName() {
        return "memory_cache";
    }

}
