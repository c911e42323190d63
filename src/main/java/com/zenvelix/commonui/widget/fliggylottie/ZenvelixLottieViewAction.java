/*
 * A queued unit of work that carries one Lottie request to its ZenvelixLottieView and reports the
 * outcome. The component calls complete() with the loaded composition or error() with a key.
 * cancel() detaches the callback, and getTarget() exposes the view the action is bound to.
 */
package com.zenvelix.commonui.widget.fliggylottie;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixLottieView;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class ZenvelixLottieViewAction extends AbsLottieAction {
    private static transient ISurgeon $surgeonFlag;
    private ZenvelixLottieView lottieView;
    private String url;
    private RequestCreator.ZenvelixRequestCallback callback;

    /**
     * The url parameter receives RequestCreator's placeholder; the request's own url stays in
     * request.
     */
    ZenvelixLottieViewAction(ZenvelixLottieComponent component,
                           ZenvelixLottieRequest request,
                           ZenvelixLottieView zenvelixLottieView,
                           String url,
                           RequestCreator.ZenvelixRequestCallback zenvelixRequestCallback) {
        super(component, request);
        lottieView = zenvelixLottieView;
        this.url = url;
        callback = zenvelixRequestCallback;
    }

    @Override
    void cancel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        // Once the callback is cleared, later complete() or error() calls still run their view
        // work but notify no one.
        super.cancel();
        if (callback != null)
            callback = null;
    }

    @Override
    void complete(String key, Object obj) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, key, obj});
            return;
        }
        // The object passed here must be a LottieComposition; any other type throws
        // ClassCastException.
        LottieComposition result = (LottieComposition) obj;
        ZenvelixLottieComponent.setComposition(lottieView, result, request.needPlay);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    void error(String key) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, key});
            return;
        }
        // fall back to the bundled asset placeholder
        if (url != null && url.startsWith("asset://")) {
            // Asset loading is asynchronous, so onFail below does not wait for the placeholder to
            // be set on the view.
            LottieComposition.Factory.fromAssetFileName(StaticContext.getContext(), url.substring(8), new OnCompositionLoadedListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    ISurgeon surgeon = $surgeonFlag;
                    if (InstrumentAPI.support(surgeon, "1")) {
                        surgeon.surgeon$dispatch("1", new Object[]{this, composition});
                        return;
                    }
                    // Uses the same needPlay flag as a successful load, read from the shared
                    // request.
                    ZenvelixLottieComponent.setComposition(lottieView, composition, request.needPlay);
                }
            });
        }
        UniApi.getLogger().d("ZenvelixLottieComponent", key);
        if (callback != null) {
            callback.onFail();
        }
    }

    @Override
    Object getTarget() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return surgeon.surgeon$dispatch("2", new Object[]{this});
        }
        return lottieView;
    }
}
