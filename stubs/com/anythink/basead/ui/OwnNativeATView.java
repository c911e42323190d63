// Stand-in for com.anythink.basead.ui.OwnNativeATView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui;

public class OwnNativeATView extends android.widget.FrameLayout {
    public OwnNativeATView(android.content.Context context) { super(context); }
    public OwnNativeATView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public OwnNativeATView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public interface ClickCallback {
        default void onPrimaryClick() {}
        default void onSecondaryClick() {}
    }
}
