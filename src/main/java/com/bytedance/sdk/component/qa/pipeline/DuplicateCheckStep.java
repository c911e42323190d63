/*
 * Runs right after key generation; it reads the request's cache key and queues no further stage
 * itself.
 */
package com.bytedance.sdk.component.qa.pipeline;

import com.bytedance.sdk.component.qa.request.ImageRequest;

public class DuplicateCheckStep extends BaseStep {
    @Override
    public void process(ImageRequest request) {
        request.getCacheKey();
        throw null;
    }

    @Override
    public String getName() {
        return "check_duplicate";
    }
}
