// Stand-in for com.bytedance.sdk.component.storage.KeyValueStore of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.storage;

public class KeyValueStore {
    public java.lang.String getString(java.lang.String p0, java.lang.String p1) { return null; }
    public void putString(java.lang.String p0, java.lang.String p1) { }
}
