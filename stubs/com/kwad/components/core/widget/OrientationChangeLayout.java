// Stand-in for com.kwad.components.core.widget.OrientationChangeLayout of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.widget;

public class OrientationChangeLayout extends android.widget.FrameLayout {
    public OrientationChangeLayout(android.content.Context context) { super(context); }
    public OrientationChangeLayout(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public OrientationChangeLayout(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public <R> R setOrientationChangeListener(com.kwad.components.core.widget.OrientationChangeListener p0) { return null; }
}
