/*
 * Wraps one ZenvelixLottieView that fills this FrameLayout and loads remote Lottie animations into
 * it. setData applies the repeat count and scale type, then starts a cached, auto-playing load,
 * but only for http or https URLs. The load callback shows the inner view on success and hides it
 * on failure. Window attach and detach call playLottieIfEnable and pauseLottieIfEnable, which act
 * only while the inner view is enabled and VISIBLE, so a failed load that set it to GONE also
 * stops later attach-driven playback.
 */
package com.taobao.trip.home.dinamicx.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixLottieView;
import com.zenvelix.commonui.widget.fliggylottie.ZenvelixLottieProvider;
import com.zenvelix.commonui.widget.fliggylottie.RequestCreator;
import com.taobao.trip.home.dinamicx.jim.monitor.resource.HomeResourceExceptionHelper;

import mivevan.android.uniapi.UniApi;

/**
 * Hosts one ZenvelixLottieView that fills this frame. Playback follows window attachment, so the
 * animation runs only while the view is attached.
 */
public class DXZenvelixLottieView extends FrameLayout {

    /**
     * Static hook shared by all instances; when InstrumentAPI.support accepts it for a method's
     * key, that method passes its arguments to the hook and returns without running its own body.
     */
    private static transient ISurgeon $surgeonFlag;
    private final ZenvelixLottieView lottieView;

    public DXZenvelixLottieView(@NonNull Context context) {
        super(context);
        // MATCH_PARENT in both directions gives the inner view this frame's full size; the scale
        // type set in setData then decides how the animation fits inside it.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lottieView = new ZenvelixLottieView(context);
        addView(lottieView, layoutParams);
    }

    @Override
    protected void onAttachedToWindow() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this});
            return;
        }
        UniApi.getLogger().d("DXZenvelixLottieView", "onAttachedToWindow");
        super.onAttachedToWindow();
        // super runs first, then playback resumes; the enabled and VISIBLE checks in
        // playLottieIfEnable decide whether anything actually plays.
        playLottieIfEnable();
    }

    @Override
    protected void onDetachedFromWindow() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        UniApi.getLogger().d("DXZenvelixLottieView", "onDetachedFromWindow");
        super.onDetachedFromWindow();
        // Pausing on detach keeps the animation from running while off-window; onAttachedToWindow
        // resumes it.
        pauseLottieIfEnable();
    }

    public void pauseLottieIfEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // A disabled or non-VISIBLE inner view, for example one set to GONE after a failed load,
        // is left untouched.
        if (lottieView.isEnabled() && lottieView.getVisibility() == VISIBLE) {
            lottieView.pauseAnimation();
        }
    }

    public void playLottieIfEnable() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        if (lottieView.isEnabled() && lottieView.getVisibility() == VISIBLE) {
            lottieView.playAnimation();
        }
    }

    public void setData(@Nullable JSONObject dynamicProperties,
                        String imageUrl, String lottieUrl, int repeatCount, int scaleType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, dynamicProperties, imageUrl, lottieUrl, repeatCount, scaleType});
            return;
        }
        try {
            UniApi.getLogger().d("DXZenvelixLottieView", "setData: "
                    + "dynamicProperties=" + dynamicProperties
                    + ", imageUrl=" + imageUrl
                    + ", lottieUrl=" + lottieUrl
                    + ", repeatCount=" + repeatCount
                    + ", scaleType=" + scaleType);
            // The repeat count is applied only when the inner animation view exists; otherwise
            // this step is skipped without error and the rest of setData still runs.
            if (lottieView.mLottieAnimationView != null) {
                lottieView.mLottieAnimationView.setRepeatCount(repeatCount);
            }
            // 1 maps to FIT_XY and 2 to CENTER_CROP; any other value, such as 0 or 3, falls back
            // to FIT_CENTER.
            switch (scaleType) {
                case 1:
                    lottieView.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                case 2:
                    lottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
                default:
                    lottieView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
            }
            boolean shouldLoad;
            ISurgeon urlSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(urlSurgeon, "2")) {
                shouldLoad = (Boolean) urlSurgeon.surgeon$dispatch("2", new Object[]{this, lottieUrl});
            } else {
                boolean isHttp = !TextUtils.isEmpty(lottieUrl) && (lottieUrl.startsWith("http://") || lottieUrl.startsWith("https://"));
                shouldLoad = isHttp;
            }
            if (shouldLoad) {
                // Asks for playback as soon as loading completes and lets the result be cached;
                // the callback below then sets the visibility.
                ZenvelixLottieProvider.get()
                        .load(lottieUrl)
                        .needPlay(true)
                        .needCache(true)
                        .into(lottieView, new RequestCreator.ZenvelixRequestCallback() {
                            private static transient ISurgeon $surgeonFlag;

                            @Override
                            public void onSuccess() {
                                ISurgeon callbackSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(callbackSurgeon, "1")) {
                                    callbackSurgeon.surgeon$dispatch("1", new Object[]{this});
                                    return;
                                }
                                UniApi.getLogger().d("DXZenvelixLottieView", "onSuccess: lottieUrl=" + lottieUrl);
                                lottieView.setVisibility(VISIBLE);
                            }

                            @Override
                            public void onFail() {
                                ISurgeon callbackSurgeon = $surgeonFlag;
                                if (InstrumentAPI.support(callbackSurgeon, "2")) {
                                    callbackSurgeon.surgeon$dispatch("2", new Object[]{this});
                                    return;
                                }
                                UniApi.getLogger().e("DXZenvelixLottieView", "onFail: lottieUrl=" + lottieUrl);
                                HomeResourceExceptionHelper.reportLottieLoadError(lottieUrl);
                                // GONE also makes later playLottieIfEnable and pauseLottieIfEnable
                                // calls do nothing until the view is made VISIBLE again, for
                                // example by a later successful load.
                                lottieView.setVisibility(GONE);
                            }
                        });
            }
        } catch (Exception e) {
            // Any exception from the steps above is logged and swallowed, so the caller never sees
            // a failure, and settings applied before the exception stay in place.
            UniApi.getLogger().e("DXZenvelixLottieView", "setData: ", e);
        }
    }

}
