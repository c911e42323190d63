// Stand-in for com.anythink.basead.ui.BaseMediaATView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui;

public class BaseMediaATView extends android.widget.FrameLayout {
    public BaseMediaATView(android.content.Context context) { super(context); }
    public BaseMediaATView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public BaseMediaATView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public interface MediaViewListener {
    }
    public static class a_2 {
    }
}
