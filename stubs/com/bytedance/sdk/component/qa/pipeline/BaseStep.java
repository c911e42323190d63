// Stand-in for com.bytedance.sdk.component.qa.pipeline.BaseStep of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.qa.pipeline;

public class BaseStep implements com.bytedance.sdk.component.qa.pipeline.Stage {
    public void process(com.bytedance.sdk.component.qa.request.ImageRequest p0) {}
    public java.lang.String getName() { return null; }
}
