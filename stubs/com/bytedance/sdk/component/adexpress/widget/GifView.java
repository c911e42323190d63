// Stand-in for com.bytedance.sdk.component.adexpress.widget.GifView of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.adexpress.widget;

public class GifView extends android.widget.FrameLayout {
    public GifView(android.content.Context context) { super(context); }
    public GifView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public GifView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
