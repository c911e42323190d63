// Stand-in for com.bytedance.sdk.component.image.Result of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.image;

public interface Result {
    default <R> R setValue(android.graphics.Bitmap p0) { return null; }
    default java.lang.Object getPrevious() { return null; }
    default java.lang.Object getCurrent() { return null; }
    default void setValue(java.lang.Object p0) {}
    default java.util.Map<java.lang.String, java.lang.String> getHeaders() { return null; }
    default boolean isFinished() { return false; }
    default boolean isCancelled() { return false; }
    default com.bytedance.sdk.component.image.RequestInfo getInfo() { return null; }
}
