// Stand-in for com.bytedance.sdk.component.image.KeyGenerator of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.image;

public class KeyGenerator {
    public java.lang.String generateTag(com.bytedance.sdk.component.qa.request.ImageRequest p0) { return null; }
    public java.lang.String generateCacheKey(com.bytedance.sdk.component.qa.request.ImageRequest p0) { return null; }
}
