// Stand-in for com.kwad.sdk.core.view.AdBaseFrameLayout of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.view;

public class AdBaseFrameLayout extends android.widget.FrameLayout {
    public AdBaseFrameLayout(android.content.Context context) { super(context); }
    public AdBaseFrameLayout(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public AdBaseFrameLayout(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public com.kwad.sdk.utils.ViewUtils.ViewInfo getTouchCoords() { return null; }
}
