// Stand-in for com.anythink.basead.ui.MraidSplashATView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui;

public class MraidSplashATView extends android.widget.FrameLayout {
    public MraidSplashATView(android.content.Context context) { super(context); }
    public MraidSplashATView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public MraidSplashATView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
