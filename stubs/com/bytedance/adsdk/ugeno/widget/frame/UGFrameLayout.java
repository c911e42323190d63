// Stand-in for com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.adsdk.ugeno.widget.frame;

public class UGFrameLayout extends android.widget.FrameLayout {
    public UGFrameLayout(android.content.Context context) { super(context); }
    public UGFrameLayout(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public UGFrameLayout(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void bindWidget(com.bytedance.sdk.openadsdk.core.ugeno.component.action.ActionFrameView p0) { }
}
