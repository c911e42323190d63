/*
 * Runnable whose loader, request and cache record are assigned from outside. When run with disk
 * caching enabled, it hands the request's cache store to the loader's fetchCache; otherwise it
 * does nothing.
 */
package com.bytedance.sdk.component.qa.pipeline;

import com.bytedance.sdk.component.image.CacheRecord;
import com.bytedance.sdk.component.qa.request.ImageRequest;
import com.bytedance.sdk.component.qa.request.TaskFactory;

class NetRequestStepCallback implements Runnable {
    TaskFactory factory;
    ImageRequest request;
    CacheRecord cacheRecord;

    @Override
    public void run() {
        if (cacheRecord.isDiskCacheEnabled()) {
            factory.fetchCache(request.getCacheStore());
            throw null;
        }
    }

}
