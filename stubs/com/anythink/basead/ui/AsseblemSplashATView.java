// Stand-in for com.anythink.basead.ui.AsseblemSplashATView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui;

public class AsseblemSplashATView extends android.widget.FrameLayout {
    public AsseblemSplashATView(android.content.Context context) { super(context); }
    public AsseblemSplashATView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public AsseblemSplashATView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
