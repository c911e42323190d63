/*
 * Public entry point for Lottie loading: load wraps a non-empty url in a RequestCreator, and
 * action submits, cancels, pauses and resumes are passed to the Dispatcher, which runs them on its
 * own thread. getCacahe reads finished compositions from the shared cache, and setComposition puts
 * one onto a view. The Builder fills in the singleton Downloader and cache when none are set, then
 * creates the Stats and a new Dispatcher for each component.
 */
package com.zenvelix.commonui.widget.fliggylottie;

import android.content.Context;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixLottieView;
import com.zenvelix.commonui.widget.fliggylottie.lottiecache.ZenvelixLottieCache;
import com.zenvelix.commonui.widget.fliggylottie.lottiecache.LottieCacheBean;
import com.taobao.downloader.Downloader;

import mivevan.android.uniapi.UniApi;

public class ZenvelixLottieComponent {
    private static transient ISurgeon $surgeonFlag;

    private Context context;
    private Dispatcher dispatcher;
    private ZenvelixLottieCache cache;

    public ZenvelixLottieComponent(Context context, Dispatcher dispatcher, ZenvelixLottieCache cache, Stats stats) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.cache = cache;
    }

    /**
     * Swaps the animation shown on a view. It does nothing for a null view, a view with no
     * handler, or a view without an inner animation view.
     */
    public static void setComposition(ZenvelixLottieView lottieView, LottieComposition composition, boolean autoPlay) {
        ISurgeon surgeon$dispatch = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$dispatch, "7")) {
            surgeon$dispatch.surgeon$dispatch("7", new Object[]{lottieView, composition, Boolean.valueOf(autoPlay)});
            return;
        }
        // View.getHandler returns null while the view is not attached to a window, so detached
        // views are skipped.
        if (lottieView == null || lottieView.getHandler() == null) {
            return;
        }
        LottieAnimationView lottieAnimationView = lottieView.mLottieAnimationView;
        if (lottieAnimationView == null) {
            return;
        }
        // A running animation is cancelled first so the new composition does not continue from the
        // old playback state.
        if(lottieAnimationView.isAnimating()){
            lottieView.mLottieAnimationView.cancelAnimation();
        }
        lottieView.mLottieAnimationView.setComposition(composition);
        // Resetting progress to 0 makes autoPlay start from the first frame, and without autoPlay
        // the first frame is shown.
        lottieView.mLottieAnimationView.setProgress(0f);
        if (autoPlay) {
            lottieView.mLottieAnimationView.playAnimation();
        }
        UniApi.c().d("ZenvelixLottieComponent", "set lottie view");
    }

    public void cancelRequest(AbsLottieAction action) {
        ISurgeon surgeon$dispatch = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$dispatch, "3")) {
            surgeon$dispatch.surgeon$dispatch("3", new Object[]{this, action});
            return;
        }
        // A null action is only logged and is still passed on. The dispatcher thread then ignores
        // it.
        if(action == null){
            UniApi.c().e("ZenvelixLottieComponent","action is null");
        }
        dispatcher.cancelAction(action);
    }


    public void enqueueAction(AbsLottieAction action) {
        ISurgeon surgeon$dispatch = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$dispatch, "6")) {
            surgeon$dispatch.surgeon$dispatch("6", new Object[]{this, action});
            return;
        }
        // As with cancel, a null action is logged and still queued, and the submit branch skips
        // it.
        if(action == null){
            UniApi.c().e("ZenvelixLottieComponent","action is null");
        }
        dispatcher.dispatchReqest(action);
    }

    public LottieComposition getCacahe(String key) {
        ISurgeon surgeon$dispatch = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$dispatch, "2")) {
            return (LottieComposition) surgeon$dispatch.surgeon$dispatch("2", new Object[]{this, key});
        }
        if (cache != null) {
            LottieCacheBean cacheBean = cache.loadSync(key);
            // Returns null when there is no entry or when the soft reference has already been
            // cleared by the garbage collector.
            if (cacheBean != null && cacheBean.lottieComposition != null && cacheBean.lottieComposition.get() != null) {
                return cacheBean.lottieComposition.get();
            }
        }
        return null;
    }

    public RequestCreator load(String url) {
        ISurgeon surgeon$dispatch = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$dispatch, "1")) {
            return (RequestCreator) surgeon$dispatch.surgeon$dispatch("1", new Object[]{this, url});
        }
        // Returns null for a null or empty url, so callers must check the result before chaining.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new RequestCreator(this, url);
    }

    public void pauseTag(Object target) {
        ISurgeon surgeon$dispatch = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$dispatch, "4")) {
            surgeon$dispatch.surgeon$dispatch("4", new Object[]{this, target});
            return;
        }
        dispatcher.dispatchPauseTag(target);
    }

    public void resumeTag(Object target) {
        ISurgeon surgeon$dispatch = $surgeonFlag;
        if (InstrumentAPI.support(surgeon$dispatch, "5")) {
            surgeon$dispatch.surgeon$dispatch("5", new Object[]{this, target});
            return;
        }
        dispatcher.dispatchResumeTag(target);
    }


    public static class Builder {
        private static transient ISurgeon $surgeonFlag;
        private final Context context;
        private Downloader downloader;
        private ZenvelixLottieCache cache;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call creates a new Dispatcher, but components share the cache singleton unless a
         * cache was set on this builder.
         */
        public ZenvelixLottieComponent build() {
            ISurgeon surgeon$dispatch = $surgeonFlag;
            if (InstrumentAPI.support(surgeon$dispatch, "1")) {
                return (ZenvelixLottieComponent) surgeon$dispatch.surgeon$dispatch("1", new Object[]{this});
            }
            Context context = this.context;
            // Defaults are written back into the builder's fields, so later builds reuse the same
            // Downloader and cache.
            if (downloader == null) {
                downloader = Downloader.getInstance();
            }
            if (cache == null) {
                cache = ZenvelixLottieCache.getInstance();
            }
            Stats stats = new Stats(cache);
            // The Dispatcher is given null as its service argument.
            Dispatcher dispatcher = new Dispatcher(context, null, downloader, cache, stats);
            return new ZenvelixLottieComponent(context, dispatcher, cache, stats);
        }
    }

}
