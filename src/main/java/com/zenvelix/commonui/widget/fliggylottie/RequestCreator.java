/*
 * Collects the settings for one Lottie load into a ZenvelixLottieRequest, and in into() either
 * applies a composition from the memory cache at once or hands a ZenvelixLottieViewAction to the
 * component's queue. The builder methods each change this one request and return the same
 * instance, so they can be chained in any order before into(). into() comes last and must run on
 * the main thread. Each method first offers its call to the static surgeon hook, which replaces
 * the local body when it reports support for that method's index string.
 */
package com.zenvelix.commonui.widget.fliggylottie;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieComposition;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixLottieView;

import mivevan.android.uniapi.UniApi;

/**
 * Fluent builder for one Lottie load. into() either serves the composition from the memory cache
 * or queues a ZenvelixLottieViewAction.
 */
public class RequestCreator {
    /**
     * Static hook shared by all instances; while it is null or does not support an index, each
     * method runs its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    private String placeholderHolder;
    private final ZenvelixLottieComponent component;
    /**
     * Package-visible request filled by the builder methods; into() hands this same object to the
     * queued action, which reads url and needPlay from it.
     */
    ZenvelixLottieRequest request;

    /**
     * into() reports through this: onSuccess on a memory-cache hit or a finished load, onFail from
     * the action's error path.
     */
    public interface ZenvelixRequestCallback {
        void onSuccess();

        void onFail();
    }

    public RequestCreator(@NonNull ZenvelixLottieComponent component, String uri) {
        this.component = component;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            request = (ZenvelixLottieRequest) surgeon.surgeon$dispatch("1", new Object[]{this, uri});
        } else {
            this.request = new ZenvelixLottieRequest();
            request.url = uri;
        }
    }

    public RequestCreator placeholder(String placeholder) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (RequestCreator) surgeon.surgeon$dispatch("2", new Object[]{this, placeholder});
        }
        this.placeholderHolder = placeholder;
        return this;
    }

    public RequestCreator needPlay(boolean needPlay) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (RequestCreator) surgeon.surgeon$dispatch("4", new Object[]{this, needPlay});
        }
        request.needPlay = needPlay;
        return this;
    }

    public RequestCreator needCache(boolean needCache) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (RequestCreator) surgeon.surgeon$dispatch("3", new Object[]{this, needCache});
        }
        // Policy 1 makes into() look in the memory cache first; 2 skips the cache, so
        // needCache(false) always goes through the queue.
        this.request.memoryPolicy = needCache ? 1 : 2;
        return this;
    }

    public RequestCreator tag(String tag) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (RequestCreator) surgeon.surgeon$dispatch("5", new Object[]{this, tag});
        }
        return this;
    }

    public void into(ZenvelixLottieView zenvelixLottieView, ZenvelixRequestCallback callback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, zenvelixLottieView, callback});
            return;
        }
        // Validation: a target view is required and loading must start on the main thread.
        if (zenvelixLottieView == null || !(InstrumentAPI.support($surgeonFlag, "8")
                ? (Boolean) $surgeonFlag.surgeon$dispatch("8", new Object[]{this})
                : Looper.getMainLooper().getThread() == Thread.currentThread())) {
            // The request is dropped with only a log line, and the callback gets neither onSuccess
            // nor onFail.
            UniApi.getLogger().e("ZenvelixLottieComponent", "Target zenvelixLottieView is null or run on working thread");
            return;
        }
        int memoryPolicy = this.request.memoryPolicy;
        ISurgeon cacheSurgeon = $surgeonFlag;
        // Index 7 may replace the cache decision; otherwise only policy 1 consults the cache.
        boolean shouldCached = InstrumentAPI.support(cacheSurgeon, "7")
                ? (Boolean) cacheSurgeon.surgeon$dispatch("7", new Object[]{this, memoryPolicy})
                : memoryPolicy == 1;
        if (shouldCached) {
            // A miss falls through to queuing, the same as when caching is off.
            LottieComposition result = component.getCacahe(request.url);
            if (result != null) {
                ZenvelixLottieComponent.setComposition(zenvelixLottieView, result, request.needPlay);
                UniApi.getLogger().d("ZenvelixLottieComponent", new StringBuilder().append("lottie memory cache get: ").append(request.url).toString());
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            }
        }
        // The placeholder fills the action's url parameter; the action then carries the load and
        // reports to the callback.
        ZenvelixLottieViewAction action = new ZenvelixLottieViewAction(component, request, zenvelixLottieView, placeholderHolder, callback);
        component.enqueueAction(action);
    }
}
