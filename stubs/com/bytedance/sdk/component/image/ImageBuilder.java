// Stand-in for com.bytedance.sdk.component.image.ImageBuilder of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.image;

/**
 * Declares an image request builder whose setters and load methods are all defaults that ignore
 * their arguments and return null, so chaining a second call throws NullPointerException.
 */
public interface ImageBuilder {
    default com.bytedance.sdk.component.image.ImageBuilder setBitmapConfig(android.graphics.Bitmap.Config p0) { return null; }
    default com.bytedance.sdk.component.image.ImageBuilder setTag3(java.lang.String p0) { return null; }
    default com.bytedance.sdk.component.image.ImageBuilder setProcessor(com.bytedance.sdk.component.image.BitmapProcessor p0) { return null; }
    default com.bytedance.sdk.component.image.ImageBuilder setCacheDir(java.lang.String p0) { return null; }
    default com.bytedance.sdk.component.image.ImageBuilder setScaleType(android.widget.ImageView.ScaleType p0) { return null; }
    default com.bytedance.sdk.component.image.ImageBuilder setWidth(int p0) { return null; }
    default com.bytedance.sdk.component.image.ImageBuilder setHeight(int p0) { return null; }
    default com.bytedance.sdk.component.image.ImageBuilder setPriority(int p0) { return null; }
    default com.bytedance.sdk.component.image.ImageBuilder setDiskPolicy(com.bytedance.sdk.component.image.DiskPolicy p0) { return null; }
    default com.bytedance.sdk.component.image.ImageBuilder setSkipMemory(boolean p0) { return null; }
    default com.bytedance.sdk.component.image.ImageBuilder setSkipDisk(boolean p0) { return null; }
    default com.bytedance.sdk.component.image.ImageBuilder setProgressListener(com.bytedance.sdk.component.image.ProgressListener p0) { return null; }
    default com.bytedance.sdk.component.image.Loadable load(com.bytedance.sdk.component.image.LoadCallback p0) { return null; }
    default com.bytedance.sdk.component.image.Loadable intoView(android.widget.ImageView p0) { return null; }
    default com.bytedance.sdk.component.image.Loadable loadWithPriority(com.bytedance.sdk.component.image.LoadCallback p0, int p1) { return null; }
}
