// Stand-in for com.bytedance.sdk.openadsdk.loader.ImageRequestBuilder of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.loader;

public class ImageRequestBuilder {
    private static com.bytedance.sdk.openadsdk.loader.ImageRequestBuilder createInstance;
    public static synchronized com.bytedance.sdk.openadsdk.loader.ImageRequestBuilder create(java.lang.String p0) { if (createInstance == null) createInstance = new com.bytedance.sdk.openadsdk.loader.ImageRequestBuilder(); return createInstance; }
    public com.bytedance.sdk.openadsdk.loader.ImageRequestBuilder scaleType(android.widget.ImageView.ScaleType p0) { return this; }
    public com.bytedance.sdk.openadsdk.loader.ImageRequestBuilder value(java.lang.String p0) { return this; }
    public com.bytedance.sdk.openadsdk.loader.ImageRequestBuilder hasTag(boolean p0) { return this; }
    public com.bytedance.sdk.openadsdk.loader.ImageRequestBuilder loadConfig(com.bytedance.sdk.component.image.ImageLoadConfig p0) { return this; }
    public com.bytedance.sdk.openadsdk.loader.ImageRequestBuilder width(int p0) { return this; }
    public <R> R load(com.bytedance.sdk.component.image.ImageLoadListener p0) { return null; }
    public com.bytedance.sdk.openadsdk.loader.ImageRequestBuilder requestState(boolean p0) { return this; }
    public com.bytedance.sdk.openadsdk.loader.ImageRequestBuilder height(int p0) { return this; }
    public <R> R loadWithTimeout(com.bytedance.sdk.component.image.ImageLoadListener p0, int p1) { return null; }
    public com.bytedance.sdk.openadsdk.loader.ImageRequestBuilder tag(java.lang.String p0) { return this; }
    public com.bytedance.sdk.openadsdk.loader.ImageRequestBuilder config(android.graphics.Bitmap.Config p0) { return null; }
}
