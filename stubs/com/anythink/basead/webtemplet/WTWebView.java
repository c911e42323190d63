// Stand-in for com.anythink.basead.webtemplet.WTWebView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.webtemplet;

public class WTWebView extends android.widget.FrameLayout {
    public WTWebView(android.content.Context context) { super(context); }
    public WTWebView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public WTWebView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void release() { }
}
