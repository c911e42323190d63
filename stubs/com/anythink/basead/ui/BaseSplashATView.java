// Stand-in for com.anythink.basead.ui.BaseSplashATView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui;

public class BaseSplashATView extends android.widget.FrameLayout {
    public BaseSplashATView(android.content.Context context) { super(context); }
    public BaseSplashATView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public BaseSplashATView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void destroy() { }
    public <R> R setAdExtraInfoMap(java.util.Map p0) { return null; }
    public <R> R setDontCountDown(boolean p0) { return null; }
}
