// Stand-in for com.bytedance.sdk.component.image.LoadCallback of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.image;

public interface LoadCallback {
    default <R> R onFailure(int p0, java.lang.String p1, java.lang.Object p2) { return null; }
    default void onSuccess(com.bytedance.sdk.component.image.Result p0) {}
    default void onFailure(int p0, java.lang.String p1, java.lang.Throwable p2) {}
}
