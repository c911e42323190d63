// Stand-in for com.bytedance.sdk.component.image.CacheRecord of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.image;

public class CacheRecord {
    public <R> R getDescriptor() { return null; }
    public boolean isRawCacheEnabled() { return false; }
    public boolean isBitmapCacheEnabled() { return false; }
    public boolean isMemoryCacheEnabled() { return false; }
    public boolean isDiskCacheEnabled() { return false; }
}
