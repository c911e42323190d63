/*
 * Routes downloaded bytes by request priority and content. Priority 2 decodes recognised images,
 * and otherwise retries the network when no Response is held or fails with code 1001. Priority 3
 * passes the bytes unchanged to a SuccessResult. Any other priority passes raw-format bytes
 * through, decodes other images, and passes the rest through as well. Before queuing the chosen
 * stage, it stores the byte count as the request's retry count.
 */
package com.bytedance.sdk.component.qa.pipeline;

import com.bytedance.sdk.component.image.Response;
import com.bytedance.sdk.component.qa.request.ImageRequest;
import com.bytedance.sdk.component.image.request.format.FormatChecker;

public class ImageTypeStep implements Stage {
    private Response result;
    private byte[] data;

    public ImageTypeStep(byte[] data, Response result) {
        this.data = data;
        this.result = result;
    }

    @Override
    public void process(ImageRequest request) {
        // Every branch of the switch assigns step, so exactly one stage is queued per run.
        BaseStep step;
        switch (request.getPriority()) {
            case 2: {
                if (FormatChecker.isImage(data)) {
                    step = new DecodeStep(data, result);
                } else if (result == null) {
                    step = new NetRequestStep();
                } else {
                    step = new FailedResult(1001, "not image format", null);
                }
                break;
            }
            case 3: {
                // The last argument carries the raw-format check on the bytes.
                step = new SuccessResult(data, data, result, FormatChecker.isRawFormat(data));
                break;
            }
            default: {
                if (FormatChecker.isRawFormat(data)) {
                    step = new SuccessResult(data, data, result, FormatChecker.isRawFormat(data));
                } else if (FormatChecker.isImage(data)) {
                    step = new DecodeStep(data, result);
                } else {
                    step = new SuccessResult(data, data, result, FormatChecker.isRawFormat(data));
                }
            }
        }
        request.setRetryCount(data.length);
        request.addStep(step);
    }

    @Override
    public String getName() {
        return "image_type";
    }

}
