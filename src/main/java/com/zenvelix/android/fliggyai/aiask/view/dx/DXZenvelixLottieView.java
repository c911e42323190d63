/*
 * Wraps one ZenvelixLottieView that fills this FrameLayout and drives it from DX-supplied
 * settings. setData applies the repeat count and scale type, then loads any http or https URL
 * through ZenvelixLottieProvider with playback and caching on. The load callback shows the view on
 * success and sets it GONE on failure. Window attach and detach then play or pause the animation,
 * but only while the inner view is enabled and VISIBLE, so a failed load also stops later
 * lifecycle playback. Each method except the constructor first offers the call to the static
 * ISurgeon hook and skips its own body when the hook takes it.
 */
package com.zenvelix.android.fliggyai.aiask.view.dx;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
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

import mivevan.android.uniapi.UniApi;

/**
 * Lottie动画DX自定义View
 */
public class DXZenvelixLottieView extends FrameLayout {
    /**
     * Static hook checked through InstrumentAPI.support; when it reports support for a method's id
     * string, the method passes itself and its arguments to surgeon$dispatch and returns without
     * running its body.
     */
    private static transient ISurgeon $surgeonFlag;

    private final ZenvelixLottieView lottieView;

    /**
     * The frame holds exactly one ZenvelixLottieView, matching the frame in width and height.
     */
    public DXZenvelixLottieView(@NonNull Context context) {
        super(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lottieView = new ZenvelixLottieView(context);
        addView(lottieView, layoutParams);
    }

    @Override
    protected void onAttachedToWindow() {
        // When the hook takes id 3, both super.onAttachedToWindow and the play call are skipped.
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3",
                new Object[] { this });
            return;
        }
        UniApi.c().d("DXZenvelixLottieView", "onAttachedToWindow");
        super.onAttachedToWindow();
        playLottieIfEnable();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4",
                new Object[] { this });
            return;
        }
        UniApi.c().d("DXZenvelixLottieView", "onDetachedFromWindow");
        super.onDetachedFromWindow();
        pauseLottieIfEnable();
    }

    public void pauseLottieIfEnable() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6",
                new Object[] { this });
            return;
        }
        // Nothing happens while the inner view is disabled or not VISIBLE; after onFail sets it
        // GONE, neither this method nor playLottieIfEnable touches the animation.
        if (lottieView.isEnabled() && lottieView.getVisibility() == View.VISIBLE) {
            lottieView.pauseAnimation();
        }
    }

    public void playLottieIfEnable() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5",
                new Object[] { this });
            return;
        }
        if (lottieView.isEnabled() && lottieView.getVisibility() == View.VISIBLE) {
            lottieView.playAnimation();
        }
    }

    public void setData(@Nullable JSONObject dynamicProperties, String imageUrl, String lottieUrl,
                        int numLoops, int scaleType) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1",
                new Object[] { this, dynamicProperties, imageUrl, lottieUrl, numLoops, scaleType });
            return;
        }
        try {
            UniApi.c().d("DXZenvelixLottieView", "setData: dynamicProperties=" + dynamicProperties
                + ", imageUrl=" + imageUrl + ", lottieUrl=" + lottieUrl
                + ", repeatCount=" + numLoops + ", scaleType=" + scaleType);
            // The inner animation view can be null, in which case numLoops is dropped; otherwise
            // it is passed through unchanged.
            if (lottieView.mLottieAnimationView != null) {
                lottieView.mLottieAnimationView.setRepeatCount(numLoops);
            }
            // Maps 1 to FIT_XY and 2 to CENTER_CROP; 0 and every other value, e.g. 7 or -1, fall
            // to FIT_CENTER.
            switch (scaleType) {
                case 1:
                    // 拉伸填满
                    lottieView.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                case 2:
                    // 居中剪切
                    lottieView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
                case 0:
                default:
                    // 居中缩放到完整显示
                    lottieView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
            }
            final boolean haveUrl = InstrumentAPI.support($surgeonFlag, "2") ?
                (boolean) $surgeonFlag.surgeon$dispatch("2", new Object[] { this, lottieUrl }) :
                !TextUtils.isEmpty(lottieUrl) && (lottieUrl.startsWith("http://") || lottieUrl.startsWith("https://"));
            // Without a usable URL nothing is loaded and the view's visibility stays as it was,
            // while the repeat count and scale type above are still applied.
            if (haveUrl) {
                ZenvelixLottieProvider.get().load(lottieUrl).needPlay(true).needCache(true)
                    .into(lottieView, new RequestCreator.ZenvelixRequestCallback() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void onSuccess() {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1",
                                    new Object[] { this });
                                return;
                            }
                            UniApi.c().d("DXZenvelixLottieView", "onSuccess: lottieUrl=" + lottieUrl);
                            // Success makes the view VISIBLE, which also lets later attach and
                            // detach calls play and pause it.
                            lottieView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFail() {
                            if (InstrumentAPI.support($surgeonFlag, "2")) {
                                $surgeonFlag.surgeon$dispatch("2",
                                    new Object[] { this });
                                return;
                            }
                            UniApi.c().e("DXZenvelixLottieView", "onFail: lottieUrl=" + lottieUrl);
                            lottieView.setVisibility(View.GONE);
                        }
                    });
            }
        } catch (Exception e) {
            // Exceptions thrown inside the try are caught here instead of reaching the caller of
            // setData.
            UniApi.c().e("DXZenvelixLottieView", "setData: ", e);
        }
    }

}
