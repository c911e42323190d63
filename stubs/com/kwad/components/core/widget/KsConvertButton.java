// Stand-in for com.kwad.components.core.widget.KsConvertButton of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.widget;

public class KsConvertButton extends android.widget.TextView {
    public KsConvertButton(android.content.Context context) { super(context); }
    public KsConvertButton(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public com.kwad.sdk.widget.CornerHelper.CornerConf getCornerConf() { return null; }
    public void bindText(java.lang.Object p0, java.lang.Object p1) { }
}
