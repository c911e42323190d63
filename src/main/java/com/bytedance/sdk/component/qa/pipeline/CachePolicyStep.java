/*
 * Chooses the first lookup stage for a request from its cache record: memory cache when enabled,
 * otherwise disk cache when enabled, otherwise a network fetch.
 */
package com.bytedance.sdk.component.qa.pipeline;

import com.bytedance.sdk.component.image.CacheRecord;
import com.bytedance.sdk.component.qa.request.ImageRequest;

public class CachePolicyStep extends BaseStep {
    @Override
    public void process(ImageRequest request) {
        CacheRecord cacheRecord = request.getCacheStore();
        if (cacheRecord != null) {
            if (cacheRecord.isMemoryCacheEnabled()) {
                request.addStep(new MemoryCacheStep());
            } else if (cacheRecord.isDiskCacheEnabled()) {
                request.addStep(new DiskCacheStep());
            } else {
                request.addStep(new NetRequestStep());
            }
        } else {
            // A null cache record comes from a request built without a cache directory, so it goes
            // straight to the network.
            request.addStep(new NetRequestStep());
        }
    }

    @Override
    public String getName() {
        return "cache_policy";
    }

}
