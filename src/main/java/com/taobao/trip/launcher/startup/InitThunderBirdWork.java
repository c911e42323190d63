/*
 * Startup callback that builds a TripThunderBirdNest holding a TripPrefetchConfigFactory, a
 * TripPrefetcher and an AsyncLayoutInterceptor. It then passes the nest, the application and the
 * PrefetchCallbackManager instance to ThunderBird.init.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.thunderbird.ThunderBird;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.prefetch.AsyncLayoutInterceptor;
import com.taobao.trip.prefetch.TripPrefetchConfigFactory;
import com.taobao.trip.prefetch.TripPrefetcher;
import com.taobao.trip.prefetch.TripThunderBirdNest;

import mivevan.android.context.StaticContext;
import mivevan.android.mtop.actor.PrefetchCallbackManager;

public class InitThunderBirdWork extends AppLaunchedCallback {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }
        surgeon = $surgeonFlag;
        // Key "2" is checked after "1" and also returns early, so either key skips
        // ThunderBird.init entirely; "2" dispatches without the context.
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // The prefetcher and interceptor must be set on the nest before ThunderBird.init receives
        // it.
        TripThunderBirdNest tripThunderBirdNest = new TripThunderBirdNest();
        tripThunderBirdNest.setPrefetcher(new TripPrefetchConfigFactory(), new TripPrefetcher());
        tripThunderBirdNest.setInterceptor(new AsyncLayoutInterceptor());
        // Uses StaticContext.getApplication(), not the context passed to execute.
        ThunderBird.init(StaticContext.getApplication(), tripThunderBirdNest, PrefetchCallbackManager.getInstance());
    }
}
