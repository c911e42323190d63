// Stand-in for com.anythink.basead.ui.AsseblemCardSplashATView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui;

public class AsseblemCardSplashATView extends android.widget.FrameLayout {
    public AsseblemCardSplashATView(android.content.Context context) { super(context); }
    public AsseblemCardSplashATView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public AsseblemCardSplashATView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
