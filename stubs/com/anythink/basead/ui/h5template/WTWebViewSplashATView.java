// Stand-in for com.anythink.basead.ui.h5template.WTWebViewSplashATView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui.h5template;

public class WTWebViewSplashATView extends android.widget.FrameLayout {
    public WTWebViewSplashATView(android.content.Context context) { super(context); }
    public WTWebViewSplashATView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public WTWebViewSplashATView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
