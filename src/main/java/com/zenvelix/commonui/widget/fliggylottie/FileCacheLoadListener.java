/*
 * Completes a load action once a composition is parsed, then stores that composition in the
 * dispatcher's cache under the url given at construction, held through a soft reference.
 */
package com.zenvelix.commonui.widget.fliggylottie;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.fliggylottie.lottiecache.LottieCacheBean;

import mivevan.android.uniapi.UniApi;

import java.lang.ref.SoftReference;

public class FileCacheLoadListener implements OnCompositionLoadedListener {
    private static transient ISurgeon $surgeonFlag;
    final Dispatcher dispatcher;
    final AbsLottieAction action;

    /**
     * The key used for both completion and caching, which can differ from action.request.url.
     */
    final String url;

    FileCacheLoadListener(Dispatcher dispatcher, AbsLottieAction action, String url) {
        this.dispatcher = dispatcher;
        this.action = action;
        this.url = url;
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        ISurgeon surgeon$dispatch = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$dispatch, "1")) {
            surgeon$dispatch.surgeon$dispatch("1", new Object[]{this, composition});
            return;
        }
        // The log prints action.request.url, while completion and caching use the url field.
        UniApi.c().d("ZenvelixLottieComponent", new StringBuilder().append("lottie flie cache load success: ").append(action.request.url).toString());
        action.complete(url, composition);
        LottieCacheBean value = new LottieCacheBean(new SoftReference<>(composition));
        // Requires the dispatcher's cache to be non-null.
        dispatcher.cache.saveSync(url, value);
    }
}
