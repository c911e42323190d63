/*
 * Drains the request's stage queue in order and calls the disk policy's start and end hooks around
 * each stage when a policy is set. Stages may append successors during the loop, which ends only
 * when poll finds the queue empty. Any throwable stops the loop and is recorded through
 * FailedResult as code 2000.
 */
package com.bytedance.sdk.component.qa.request;

import com.bytedance.sdk.component.qa.pipeline.FailedResult;
import com.bytedance.sdk.component.qa.pipeline.Stage;

class RequestWorker implements Runnable {
    ImageRequest request;
    @Override
    public void run() {
        try {
            Stage step = null;
            //当step不是空时、循环处理
            while ((step = request.steps.poll()) != null) {
                if (request.diskPolicy != null) {
                    request.diskPolicy.onStepStart(step.getName(), request);
                }
                step.process(request);
                if (request.diskPolicy != null) {
                    request.diskPolicy.onStepEnd(step.getName(), request);
                }
            }
        } catch (Throwable e) {
            new FailedResult(2000, e.getMessage(), e).process(request);
        }
    }
}
