// Stand-in for com.bytedance.sdk.openadsdk.res.layout.LazeLayout of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.res.layout;

public class LazeLayout<T> extends android.widget.FrameLayout {
    public LazeLayout(android.content.Context context) { super(context); }
    public LazeLayout(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public LazeLayout(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    /** A layout whose content view is made by the provider when it is first needed. */
    public LazeLayout(android.content.Context context, ViewProvider provider, com.bytedance.sdk.openadsdk.res.layout.LazeViewCallback callback) { super(context); }
    public interface ViewProvider {
    }
}
