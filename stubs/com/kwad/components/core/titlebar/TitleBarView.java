// Stand-in for com.kwad.components.core.titlebar.TitleBarView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.titlebar;

public class TitleBarView extends android.widget.FrameLayout {
    public TitleBarView(android.content.Context context) { super(context); }
    public TitleBarView(android.view.ViewGroup parent) { super(parent.getContext()); }
    public TitleBarView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public TitleBarView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public <R> R setCloseVisible(boolean p0) { return null; }
    public static class TitleBarListener {
        public void onLeftButtonClick(android.view.View p0) {}
        public void onRightButtonClick(android.view.View p0) {}
    }
    public android.view.ViewGroup getRoot() { return null; }
    public <R> R setModel(com.kwad.components.core.titlebar.TitleBarModel p0) { return null; }
    public <R> R setListener(com.kwad.components.core.titlebar.TitleBarView.TitleBarListener p0) { return null; }
}
