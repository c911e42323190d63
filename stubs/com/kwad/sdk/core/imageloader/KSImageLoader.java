// Stand-in for com.kwad.sdk.core.imageloader.KSImageLoader of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.imageloader;

/**
 * None of these loaders fetches the URL or sets an image on the view: they return null or do
 * nothing. The SDK's loader downloads the image into the view.
 */
public class KSImageLoader {
    public static <R> R loadImage(android.widget.ImageView p0, java.lang.String p1, com.kwad.sdk.core.response.model.AdTemplate p2) { return null; }
    public static <R> R loadImageWithRadius(android.widget.ImageView p0, java.lang.String p1, com.kwad.sdk.core.response.model.AdTemplate p2, int p3) { return null; }
    public static int DEFAULT_OPTIONS;
    /** Loads an ad image: the ad's image service is not here, so the listener hears of the failure. */
    public static void i(android.widget.ImageView view, java.lang.String url, com.kwad.sdk.core.response.model.AdTemplate adTemplate, com.kwad.sdk.core.imageloader.core.listener.ImageLoadingListener listener) {
        if (listener != null) {
            listener.d(url, view, new com.kwad.sdk.core.imageloader.core.assist.FailReason());
        }
    }
    public static <R> R loadImage(com.kwad.components.core.widget.KSCornerImageView p0, java.lang.String p1, com.kwad.sdk.core.response.model.AdTemplate p2) { return null; }
    public static <R> R loadWithPlaceholder(android.widget.ImageView p0, java.lang.String p1, android.graphics.drawable.Drawable p2) { return null; }
    public static <R> R loadImage(com.kwad.components.core.widget.KSCornerImageView p0, java.lang.String p1, com.kwad.sdk.core.response.model.AdTemplate p2, int p3) { return null; }
    public static <R> R loadImageWithListener(java.lang.String p0, com.kwad.sdk.core.response.model.AdTemplate p1, int p2, com.kwad.components.ad.interstitial.presenter.InterstitialCallerContext.BlurBackgroundListener p3) { return null; }
    public static void loadImage(android.widget.ImageView p0, java.lang.String p1, com.kwad.sdk.core.response.model.AdTemplate p2, int p3) { }
    public static void loadImageWithPlaceholder(android.widget.ImageView p0, java.lang.String p1, android.graphics.drawable.Drawable p2) { }
}
