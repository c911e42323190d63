package com.zenvelix.commonui.widget.fliggylottie;

import mivevan.android.context.StaticContext;

/**
 * The app's one Lottie loader: load(url) fetches, caches and plays animations into views.
 */
public class ZenvelixLottieProvider {

    private static volatile ZenvelixLottieComponent sComponent;

    public static ZenvelixLottieComponent get() {
        if (sComponent == null) {
            synchronized (ZenvelixLottieProvider.class) {
                if (sComponent == null) {
                    sComponent = new ZenvelixLottieComponent.Builder(StaticContext.context()).build();
                }
            }
        }
        return sComponent;
    }
}
