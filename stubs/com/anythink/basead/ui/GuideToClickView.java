// Stand-in for com.anythink.basead.ui.GuideToClickView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui;

public class GuideToClickView extends android.widget.FrameLayout {
    public GuideToClickView(android.content.Context context) { super(context); }
    public GuideToClickView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public GuideToClickView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
