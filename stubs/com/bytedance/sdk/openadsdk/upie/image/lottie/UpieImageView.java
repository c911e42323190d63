// Stand-in for com.bytedance.sdk.openadsdk.upie.image.lottie.UpieImageView of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.upie.image.lottie;

public class UpieImageView extends android.widget.ImageView {
    public UpieImageView(android.content.Context context) { super(context); }
    /** Shows the Upie effect source of the ad; no effect engine runs here, so it stays empty. */
    public UpieImageView(android.content.Context context, java.lang.String source, java.lang.Object options) { super(context); }
    public UpieImageView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public UpieImageView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
