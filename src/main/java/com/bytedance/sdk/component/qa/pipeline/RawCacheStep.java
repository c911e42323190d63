/*
 * Raw-cache stage reached from the memory cache stage; it passes the request's cache record to the
 * loader's getCache.
 */
package com.bytedance.sdk.component.qa.pipeline;

import com.bytedance.sdk.component.qa.request.ImageRequest;

public class RawCacheStep extends BaseStep {
    @Override
    public void process(ImageRequest request) {
        request.getLoader().getCache(request.getCacheStore());
        throw null;
    }

    @Override
    public String getName() {
        return "raw_cache";
    }

}
