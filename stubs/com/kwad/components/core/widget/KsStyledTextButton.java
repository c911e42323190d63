// Stand-in for com.kwad.components.core.widget.KsStyledTextButton of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.widget;

public class KsStyledTextButton extends android.view.View {
    public <R> R setOnClickListener(com.kwad.components.ad.reward.card.JinniuCard p0) { return null; }
    public <R> R setText(java.lang.String p0) { return null; }
}
