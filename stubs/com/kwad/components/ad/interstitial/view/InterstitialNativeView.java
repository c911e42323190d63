// Stand-in for com.kwad.components.ad.interstitial.view.InterstitialNativeView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.view;

/**
 * In this stub no method has an effect: each generic setter and getTailFrameView return null,
 * getBlurBgView gives null and isVerticalLayout false.
 */
public class InterstitialNativeView extends android.widget.FrameLayout {
    public InterstitialNativeView(android.content.Context context) { super(context); }
    public InterstitialNativeView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public InterstitialNativeView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public <R> R setAdTemplate(com.kwad.sdk.core.response.model.AdTemplate p0) { return null; }
    public <R> R setCoverVisible(boolean p0, boolean p1) { return null; }
    public <R> R setVideoAreaVisible(boolean p0) { return null; }
    public <R> R loadCoverImage(java.lang.String p0, com.kwad.sdk.core.response.model.AdTemplate p1) { return null; }
    public void attachVideoView(float p0, com.kwad.sdk.core.video.videoview.VideoPlayerView p1) { }
    public <R> R setCountDownText(java.lang.String p0) { return null; }
    public void hideCountDown() { }
    public void showEndCard() { }
    public void bindAdInfo(com.kwad.sdk.core.response.model.AdTemplate p0, com.kwad.sdk.core.response.model.AdInfo p1) { }
    public void hideEndCard() { }
    public android.view.View getBlurBgView() { return null; }
    public <R> R getTailFrameView() { return null; }
    public boolean isVerticalLayout() { return false; }
    public void prepare(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public <R> R setSoundEnabled(boolean p0) { return null; }
    public void hideSkipView() { }
    public <R> R setViewListener(com.kwad.components.ad.interstitial.view.InterstitialViewListener p0) { return null; }
    public <R> R setRatio(float p0) { return null; }
    public <R> R setContainerSize(int p0, int p1) { return null; }
    /** Sets the text of the action button and its progress. */
    public void updateActionText(java.lang.String text, int progress) { }
}
