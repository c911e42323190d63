// Stand-in for com.kwad.components.core.widget.KSCornerImageView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.widget;

public class KSCornerImageView extends android.widget.ImageView {
    public KSCornerImageView(android.content.Context context) { super(context); }
    public KSCornerImageView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public KSCornerImageView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
