/*
 * One pipeline stage: process acts on a request, and getName labels it.
 */
package com.bytedance.sdk.component.qa.pipeline;

import com.bytedance.sdk.component.qa.request.ImageRequest;

public interface Stage {
    void process(ImageRequest request);

    String getName();
}
