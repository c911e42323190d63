// Stand-in for com.bytedance.sdk.component.image.CacheStore of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.image;

public class CacheStore {
}
