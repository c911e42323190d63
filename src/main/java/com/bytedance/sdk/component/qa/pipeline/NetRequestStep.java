/*
 * Downloads the request's URL through the loader's Fetcher with the skip-memory, skip-disk and
 * progress settings, then turns the Response into the next stage. A 200 response queues an
 * ImageTypeStep over the body bytes. Any other code queues a FailedResult carrying that code, the
 * response message, and the body when it is a Throwable. An exception anywhere in fetching or
 * routing queues a FailedResult with code 1004 instead.
 */
package com.bytedance.sdk.component.qa.pipeline;

import com.bytedance.sdk.component.image.Fetcher;
import com.bytedance.sdk.component.image.Response;
import com.bytedance.sdk.component.image.net.FetchRequest;
import com.bytedance.sdk.component.qa.request.ImageRequest;
import com.bytedance.sdk.component.qa.request.TaskFactory;

public class NetRequestStep extends BaseStep {
    @Override
    public void process(ImageRequest request) {
        TaskFactory loader = request.getLoader();
        Fetcher cancelHandler = loader.getDecoder();
        request.setCacheEnabled(false);
        try {
            Response result = cancelHandler.fetch(new FetchRequest(request.getUrl(), request.isSkipMemory(), request.isSkipDisk(), request.getProgressListener()));
            // Saved before routing so that the failure branch reports the code exactly as first
            // read.
            int oldCode = result.getCode();
            request.setHeaders(result.getInfo());
            switch (result.getCode()) {
                case 200:
                    // The body is taken to be a byte array on success; any other type makes this
                    // cast throw, which the catch reports as code 1004.
                    byte[] data = (byte[]) result.getBody();

                    request.addStep(new ImageTypeStep(data, result));
                    if (request.getCacheStore().isRawCacheEnabled()) {
                        loader.getCache(request.getCacheStore());
                        break;
                    }
                    break;
                default: {
                    loader.getConfig();
                    String.valueOf(result);
                    Throwable t = null;
                    Object body = result.getBody();
                    // Only a Throwable body becomes the failure cause; other bodies leave it null.
                    if (body instanceof Throwable) {
                        t = (Throwable) body;
                    }
                    String msg = result.getMessage();
                    request.addStep(new FailedResult(oldCode, msg, t));
                }
            }
        } catch (Throwable e) {
            request.addStep(new FailedResult(1004, "net request failed!", e));
        }
    }

    @Override
    public String getName() {
        return "net_request";
    }

}
