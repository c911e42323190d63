// Stand-in for com.bytedance.sdk.component.widget.SSWebView of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.widget;

public class SSWebView extends android.widget.FrameLayout {
    public SSWebView(android.content.Context context) { super(context); }
    public SSWebView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public SSWebView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public interface SizeChangeListener {
        default void onSizeChanged(int p0) {}
    }
}
