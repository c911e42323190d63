package com.zenvelix.commonui.widget.fliggylottie.lottiecache;

import com.airbnb.lottie.LottieComposition;

import java.lang.ref.SoftReference;

/**
 * A parsed animation held in the memory cache; the system may reclaim it under memory pressure.
 */
public class LottieCacheBean {

    public final SoftReference<LottieComposition> lottieComposition;

    public LottieCacheBean(SoftReference<LottieComposition> lottieComposition) {
        this.lottieComposition = lottieComposition;
    }
}
