/*
 * Success stage holding the delivered value (a Bitmap or the raw bytes), the source bytes, the
 * fetch Response and a flag. Processing reads the request's cache key and queues no further stage.
 */
package com.bytedance.sdk.component.qa.pipeline;

import com.bytedance.sdk.component.image.Response;
import com.bytedance.sdk.component.qa.request.ImageRequest;

public class SuccessResult<T> extends BaseStep {
    private T value;
    private byte[] data;
    private boolean fromCache;
    private Response callback;

    public SuccessResult(T value, byte[] data, Response callback, boolean fromCache) {
        this.value = value;
        this.callback = callback;
        this.fromCache = fromCache;
        this.data = data;

    }

    @Override
    public void process(ImageRequest request) {
        request.getCacheKey();
        throw null;
    }

    @Override
    public String getName() {
        return "success";
    }

}
