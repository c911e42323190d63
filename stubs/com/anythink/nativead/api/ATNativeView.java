// Stand-in for com.anythink.nativead.api.ATNativeView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.nativead.api;

public class ATNativeView extends android.widget.FrameLayout {
    public ATNativeView(android.content.Context context) { super(context); }
    public ATNativeView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public ATNativeView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
