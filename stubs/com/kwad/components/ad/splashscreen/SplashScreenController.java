// Stand-in for com.kwad.components.ad.splashscreen.SplashScreenController of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen;

public class SplashScreenController {
    public static class SplashLogCallback {
        public void fillLog(com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder p0) {}
    }
    /** Whether the ad asks for full screen: no ad is shown here, so it does not. */
    public static boolean isFullScreen(com.kwad.sdk.core.response.model.AdTemplate adTemplate) { return false; }
    public static boolean isSlideClickEnabled(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
    public java.lang.Object lifecycleHelper;
    public int sourceType;
    public long renderDuration;
    /** Whether a gesture may open the ad: no ad is shown here, so it never may. */
    public static class SplashHelper {
        public boolean canInteract() { return false; }
    }
    public final SplashHelper splashHelper = new SplashHelper();
    private final java.util.List<SplashPresenterListener> interactionListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public void addInteractionListener(SplashPresenterListener listener) { if (listener != null) interactionListeners.add(listener); }
    public void removeInteractionListener(SplashPresenterListener listener) { interactionListeners.remove(listener); }
    /** An ad click: there is no ad service here to open, so nothing happens. */
    public void performClick(int clickType, android.content.Context context, int itemType, int sceneType) { }
    public void performClickWithLog(int clickType, android.content.Context context, int itemType, int sceneType, SplashLogCallback logCallback) { }
}
