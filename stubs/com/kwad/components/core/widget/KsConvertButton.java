// Stand-in for com.kwad.components.core.widget.KsConvertButton of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.widget;

public class KsConvertButton {
    public com.kwad.sdk.widget.CornerHelper.CornerConf getCornerConf() { return null; }
    public void postInvalidate() { }
    public <R> R setOnClickListener(com.kwad.components.ad.reward.card.AppInfoCard p0) { return null; }
    public void bindText(java.lang.Object p0, java.lang.Object p1) { }
}
