// Stand-in for com.bytedance.sdk.openadsdk.widget.TTRoundRectImageView of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.widget;

public class TTRoundRectImageView extends android.widget.ImageView {
    public TTRoundRectImageView(android.content.Context context) { super(context); }
    public TTRoundRectImageView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public TTRoundRectImageView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
