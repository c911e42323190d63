// Stand-in for com.anythink.basead.webtemplet.WTWebView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.webtemplet;

/** The web view an ad template page is shown in; release() destroys it. */
public class WTWebView extends android.webkit.WebView {
    private boolean destroyed;

    public WTWebView(android.content.Context context) { super(context); }
    public WTWebView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public WTWebView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void release() {
        destroyed = true;
        destroy();
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
