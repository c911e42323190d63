// Stand-in for com.kwad.components.ad.splashscreen.presenter.playcard.SplashPlayDefaultInfoView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.presenter.playcard;

public class SplashPlayDefaultInfoView extends android.widget.FrameLayout {
    public SplashPlayDefaultInfoView(android.content.Context context) { super(context); }
    /** The card's ad details come from the ad service; with none here it shows nothing. */
    public void bindData(com.kwad.sdk.core.response.model.AdTemplate adTemplate, float scale) { }
    public SplashPlayDefaultInfoView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public SplashPlayDefaultInfoView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
