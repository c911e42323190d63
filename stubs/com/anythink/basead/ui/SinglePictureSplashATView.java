// Stand-in for com.anythink.basead.ui.SinglePictureSplashATView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui;

public class SinglePictureSplashATView extends android.widget.FrameLayout {
    public SinglePictureSplashATView(android.content.Context context) { super(context); }
    public SinglePictureSplashATView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public SinglePictureSplashATView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
