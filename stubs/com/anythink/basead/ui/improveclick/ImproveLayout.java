// Stand-in for com.anythink.basead.ui.improveclick.ImproveLayout of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui.improveclick;

public class ImproveLayout extends android.widget.FrameLayout {
    public ImproveLayout(android.content.Context context) { super(context); }
    public ImproveLayout(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public ImproveLayout(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public android.view.ViewGroup.LayoutParams buildLayoutParams() { return null; }
}
