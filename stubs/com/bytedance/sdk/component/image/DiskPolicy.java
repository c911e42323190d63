// Stand-in for com.bytedance.sdk.component.image.DiskPolicy of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.image;

public class DiskPolicy {
    public void onStepStart(java.lang.String p0, com.bytedance.sdk.component.qa.request.ImageRequest p1) { }
    public void onStepEnd(java.lang.String p0, com.bytedance.sdk.component.qa.request.ImageRequest p1) { }
}
