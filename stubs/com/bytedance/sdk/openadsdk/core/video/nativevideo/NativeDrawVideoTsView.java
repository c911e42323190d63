// Stand-in for com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeDrawVideoTsView of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.video.nativevideo;

public class NativeDrawVideoTsView extends com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView {
    public NativeDrawVideoTsView(android.content.Context context) { super(context); }
    public NativeDrawVideoTsView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public NativeDrawVideoTsView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public <R> R setCanInterruptVideoPlay(boolean p0) { return null; }
    public <R> R setCoverBitmap(android.graphics.Bitmap p0, int p1) { return null; }
}
