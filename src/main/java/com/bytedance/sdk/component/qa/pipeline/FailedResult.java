/*
 * Records a failure on the request as an ErrorInfo built from a code, a message and an optional
 * cause, and adds no stage of its own, so nothing follows unless other stages are already queued.
 */
package com.bytedance.sdk.component.qa.pipeline;

import com.bytedance.sdk.component.image.request.ErrorInfo;
import com.bytedance.sdk.component.qa.request.ImageRequest;

public class FailedResult extends BaseStep {
    private int code;
    private String message;
    private Throwable error;

    public FailedResult(int code, String message, Throwable error) {
        this.code = code;
        this.message = message;
        this.error = error;
    }

    @Override
    public void process(ImageRequest request) {

        request.setError(new ErrorInfo(code, message, error));

    }

    @Override
    public String getName() {
        return "failed";
    }

}
