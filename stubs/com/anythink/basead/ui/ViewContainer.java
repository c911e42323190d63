// Stand-in for com.anythink.basead.ui.ViewContainer of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui;

public class ViewContainer extends android.widget.FrameLayout {
    public ViewContainer(android.content.Context context) { super(context); }
    public ViewContainer(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public ViewContainer(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public interface ViewContainerListener {
    }
}
