// Stand-in for com.bytedance.sdk.component.image.ServiceApi of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.image;

public interface ServiceApi {
    default com.bytedance.sdk.component.image.ImageBuilder createRequest(java.lang.String p0) { return null; }
    default java.io.InputStream openStream(java.lang.String p0, java.lang.String p1) { return null; }
    default void setScale(double p0) {}
}
