// Stand-in for com.bytedance.sdk.component.thread.OomCallback of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.thread;

public interface OomCallback {
    default void onOutOfMemory(java.lang.OutOfMemoryError p0) { }
}
