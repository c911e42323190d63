// Stand-in for com.kwad.components.core.widget.KsLogoView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.widget;

/**
 * The boolean constructor ignores its flag, getLogo and the setter return null, and bindAdTemplate
 * does nothing.
 */
public class KsLogoView extends android.widget.FrameLayout {
    public KsLogoView(android.content.Context context) { super(context); }
    public KsLogoView(android.content.Context context, boolean withText) { super(context); }
    public KsLogoView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public KsLogoView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public static <R> R getLogo(com.kwad.components.core.widget.KsLogoView p0) { return null; }
    public void bindAdTemplate(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static class LogoLoadFinishListener {
        public void onLoadFinish() {}
    }
    public <R> R setLogoLoadFinishListener(com.kwad.components.core.widget.KsLogoView.LogoLoadFinishListener p0) { return null; }
}
