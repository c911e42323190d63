// Stand-in for com.anythink.nativead.api.ATNativeImageView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.nativead.api;

public class ATNativeImageView extends android.widget.ImageView {
    public ATNativeImageView(android.content.Context context) { super(context); }
    public ATNativeImageView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public ATNativeImageView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public <R> R setImage(java.lang.String p0) { return null; }
}
