// Stand-in for com.bytedance.sdk.component.image.ProgressListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.image;

public interface ProgressListener {
    default <R> R onProgress(int p0, java.lang.Object p1) { return null; }
    default void onProgress(int p0, android.graphics.Bitmap p1) { }
}
