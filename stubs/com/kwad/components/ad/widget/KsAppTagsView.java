// Stand-in for com.kwad.components.ad.widget.KsAppTagsView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.widget;

public class KsAppTagsView extends android.widget.FrameLayout {
    public KsAppTagsView(android.content.Context context) { super(context); }
    public KsAppTagsView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public KsAppTagsView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void bindTags(java.lang.Object p0, int p1) { }
}
