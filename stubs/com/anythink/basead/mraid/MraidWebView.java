// Stand-in for com.anythink.basead.mraid.MraidWebView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.mraid;

public class MraidWebView extends android.widget.FrameLayout {
    public MraidWebView(android.content.Context context) { super(context); }
    public MraidWebView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public MraidWebView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
