// Stand-in for com.bytedance.sdk.openadsdk.core.storage.KeyValueStoreProvider of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.storage;

public class KeyValueStoreProvider {
    public static com.bytedance.sdk.component.storage.KeyValueStore get(java.lang.String p0) { return null; }
}
