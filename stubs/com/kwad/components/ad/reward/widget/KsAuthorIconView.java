// Stand-in for com.kwad.components.ad.reward.widget.KsAuthorIconView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.widget;

public class KsAuthorIconView extends android.widget.FrameLayout {
    public KsAuthorIconView(android.content.Context context) { super(context); }
    public KsAuthorIconView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public KsAuthorIconView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void bindAdTemplate(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public void applyTheme(com.kwad.components.core.widget.ThemeConfig p0) { }
}
