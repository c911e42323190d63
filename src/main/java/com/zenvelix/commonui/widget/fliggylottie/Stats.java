package com.zenvelix.commonui.widget.fliggylottie;

import com.zenvelix.commonui.widget.fliggylottie.lottiecache.ZenvelixLottieCache;

/**
 * The load statistics of a Lottie component over its cache.
 */
public class Stats {

    final ZenvelixLottieCache cache;

    public Stats(ZenvelixLottieCache cache) {
        this.cache = cache;
    }
}
