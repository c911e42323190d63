// Stand-in for com.kwad.components.core.widget.KsStyledTextButton of the Kuaishou ad SDK (not served): a styled text button.
package com.kwad.components.core.widget;

public class KsStyledTextButton extends android.widget.TextView {
    public KsStyledTextButton(android.content.Context context) { super(context); }
    public KsStyledTextButton(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public KsStyledTextButton(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
