// Stand-in for com.kwad.components.ad.splashscreen.SplashPresenterListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen;

public interface SplashPresenterListener {
    default void onBind() {}
    default void onProgress(int p0) {}
    default void onSessionPause() {}
    default void onUnbind() {}
    default void onCreate() {}
}
