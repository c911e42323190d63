// Stand-in for com.kwad.components.ad.widget.KsPriceView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.widget;

public class KsPriceView extends android.widget.FrameLayout {
    public KsPriceView(android.content.Context context) { super(context); }
    public KsPriceView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public KsPriceView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public static class PriceConfig {
        public <R> R setOriginTextSize(int p0) { return null; }
        public <R> R setPriceTextSize(int p0) { return null; }
        public <R> R setOriginColor(int p0) { return null; }
    }
    public <R> R setPriceText(java.lang.String p0, java.lang.String p1, boolean p2) { return null; }
    public com.kwad.components.ad.widget.KsPriceView.PriceConfig getConfig() { return null; }
    public <R> R setPrice(java.lang.String p0, java.lang.String p1, boolean p2) { return null; }
    public void setPrice(java.lang.String p0, java.lang.String p1) { setPrice(p0, p1, false); }
}
