/*
 * Resizes the splash video view so it fills its parent while keeping the material's aspect ratio,
 * overflowing the parent on one axis. It is posted from SplashVideoPresenter.onBind and reads the
 * presenter's adInfo for the material size. The play card's size only decides whether it runs; a
 * zero or missing size, parent or material leaves the layout unchanged.
 */
package com.kwad.components.ad.splashscreen.presenter;

import android.view.View;
import android.view.ViewGroup;

import com.kwad.components.core.video.DetailVideoView;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.model.AdInfo;

final class VideoSizeAdjuster implements Runnable {
    final SplashVideoPresenter owner;
    final View cardView;
    final DetailVideoView videoView;

    VideoSizeAdjuster(SplashVideoPresenter presenter, View card, DetailVideoView video) {
        owner = presenter;
        cardView = card;
        videoView = video;
    }

    @Override
    public void run() {
        // 此时才有宽高
        float cardWidth = cardView.getWidth();
        float cardHeight = cardView.getHeight();
        // Before layout the card reports zero size, so running too early does nothing.
        if (cardWidth <= 0 || cardHeight <= 0) {
            return;
        }
        AdInfo.AdMaterialInfo.MaterialFeature materialFeature = AdInfoHelper.getMaterialFeature(owner.adInfo);
        if (materialFeature.videoWidth <= 0) {
            return;
        }
        View targetView = videoView;
        float videoWidth = materialFeature.width;
        float videoHeight = materialFeature.height;
        if (targetView == null || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        View parentView = (View) targetView.getParent();
        if (parentView == null) {
            return;
        }
        float parentWidth = parentView.getWidth();
        float parentHeight = parentView.getHeight();
        if (parentWidth == 0 || parentHeight == 0) {
            return;
        }

        float videoScale = videoHeight / videoWidth;
        float parentScale = parentHeight / parentWidth;
        ViewGroup.LayoutParams lp = targetView.getLayoutParams();
        // A taller ratio matches the parent's width: a 1080x1920 parent (1.78) with a 1080x2400
        // video (2.22) gives 1080x2400. Otherwise the height matches: a 1920x1080 video (0.5625)
        // gives 3413x1920, and an equal ratio gives exactly 1080x1920.
        if (videoScale > parentScale) {
            // 以宽为基准
            lp.width = (int) parentWidth;
            lp.height = (int) (parentWidth * videoScale);
        } else {
            // 以高为基准
            lp.height = (int) parentHeight;
            lp.width = (int) (parentHeight / videoScale);
        }
        targetView.setLayoutParams(lp);
    }
}
