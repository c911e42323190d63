// Stand-in for com.kwad.sdk.widget.TouchCoordsView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.widget;

public class TouchCoordsView extends android.widget.FrameLayout {
    public TouchCoordsView(android.content.Context context) { super(context); }
    public TouchCoordsView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public TouchCoordsView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
