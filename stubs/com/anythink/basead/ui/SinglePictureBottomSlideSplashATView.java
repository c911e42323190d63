// Stand-in for com.anythink.basead.ui.SinglePictureBottomSlideSplashATView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui;

public class SinglePictureBottomSlideSplashATView extends android.widget.FrameLayout {
    public SinglePictureBottomSlideSplashATView(android.content.Context context) { super(context); }
    public SinglePictureBottomSlideSplashATView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public SinglePictureBottomSlideSplashATView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
