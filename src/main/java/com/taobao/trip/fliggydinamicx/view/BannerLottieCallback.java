/*
 * Handles the result of a Lottie load started by
 * HorizontalCarouselItemView.setImageUrlsAndLottieUrl. It makes the owning view's lottieView
 * visible on success and hides it on failure. Because play() and stop() act only while lottieView
 * is visible, this callback decides whether the banner animation can later run.
 */
package com.taobao.trip.fliggydinamicx.view;

import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.fliggylottie.RequestCreator;

import mivevan.android.uniapi.UniApi;

public class BannerLottieCallback implements RequestCreator.ZenvelixRequestCallback {
    private static transient ISurgeon $surgeonFlag;
    final HorizontalCarouselItemView itemView;

    BannerLottieCallback(HorizontalCarouselItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onSuccess() {
        // Ids "1" and "2" let an instrumented handler replace onSuccess and onFail separately;
        // when one is supported, the local body is skipped.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        this.itemView.lottieView.setVisibility(View.VISIBLE);
        UniApi.c().d("banner_lottie", "下载成功");
    }

    @Override
    public void onFail() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            return;
        }
        // Hiding is posted to lottieView's queue rather than applied at once, so it runs after
        // work already queued on that view.
        this.itemView.lottieView.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                BannerLottieCallback.this.itemView.lottieView.setVisibility(View.GONE);
            }
        });
    }
}
