/*
 * Presents a single interstitial ad inside its dialog: onCreate wires the auto-close countdown,
 * onBind fills the shared InterstitialNativeView from the ad template (image or video, cover, blur
 * background, tail frame), registers progress, play-state and replay listeners on the shared
 * InterstitialCallerContext, and sizes the view once the root is laid out. User actions on the
 * view are funnelled into handleClick or handleClose, which build requests for, or close, the
 * shared page context. A ViewAreaVisibilityTracker drives show reporting and pauses or resumes the
 * countdown. onCreate must run before onBind because onBind configures autoCloseView, and onUnbind
 * detaches the progress listener and stops visibility tracking.
 */
package com.kwad.components.ad.interstitial.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.zenvelix.fast.R;
import com.kwad.components.ad.interstitial.config.InterstitialClickConfig;
import com.kwad.components.ad.interstitial.dialog.RetainDialogLauncher;
import com.kwad.components.ad.interstitial.report.InterstitialReporter;
import com.kwad.components.ad.interstitial.report.InterstitialVideoReporter;
import com.kwad.components.ad.interstitial.retain.RetainPolicy;
import com.kwad.components.ad.interstitial.view.InterstitialNativeView;
import com.kwad.components.ad.interstitial.view.InterstitialViewListener;
import com.kwad.components.core.report.AdShowReporter;
import com.kwad.components.core.video.VideoPlayerController;
import com.kwad.components.core.widget.KsAutoCloseView;
import com.kwad.components.core.widget.visibility.ViewAreaVisibilityTracker;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.video.videoview.VideoPlayerView;
import com.kwad.sdk.core.visible.PageVisibleListener;
import com.kwad.sdk.utils.ScreenOrientationUtil;
import com.kwad.sdk.utils.StringHelper;
import com.kwad.sdk.utils.ViewTask;
import com.kwad.sdk.widget.KSFrameLayout;

public final class InterstitialPresenter extends InterstitialBasePresenter {
    /**
     * Fires as the tracker reports the ad view entering or leaving view; it may fire repeatedly,
     * so the show callback and page-view report are gated by adTemplate.mPvReported while
     * reportAdShow runs on every visible event.
     */
    private PageVisibleListener viewStateListener =
            new PageVisibleListener() {
                @Override
                public final void onPageVisible() {
                    // The show callback goes only to a non-aggregate page with a listener, and
                    // also marks the dialog's show tracker.
                    if (!adTemplate.mPvReported && !page.isAggregate && page.adInteractionListener != null) {
                        page.adInteractionListener.onAdShow();
                        page.dialog.getShowTracker().onShown();
                        InterstitialReporter.getInstance()
                                .reportAdShowCallback(page.adTemplate, 1);
                    }
                    AdLogInfoBuilder logInfo = new AdLogInfoBuilder();
                    logInfo.setLogParams(page.logParams);
                    if (!adTemplate.mPvReported) {
                        InterstitialReporter.getInstance().reportPageView(adTemplate);
                    }
                    AdShowReporter.getInstance().reportAdShow(adTemplate, null, logInfo);
                    // Visible resumes the auto-close countdown and invisible pauses it, so the
                    // countdown only runs while the ad is on screen.
                    autoCloseView.setCountDownPaused(false);
                }

                @Override
                public final void onPageInvisible() {
                    autoCloseView.setCountDownPaused(true);
                }
            };
    // height / width of the ad material
    public static float videoRatio = 4f / 3f;
    AdTemplate adTemplate;
    VideoPlayerView videoView;
    InterstitialCallerContext page;
    private KsAutoCloseView autoCloseView;
    /**
     * Updated by onTouchChanged and copied into each ClickRequest.
     */
    private boolean touching;
    private InterstitialCallerContext.VideoProgressListener progressListener;
    /**
     * Delivered by onTouchLayoutCreated; handleClick reads its touch coordinates, so a click
     * before that callback has no layout to read.
     */
    private KSFrameLayout touchLayout;
    private AdInfo adInfo;
    private ViewAreaVisibilityTracker visibilityTracker;

    /**
     * togetherTK is true only from the countdown-finished path, which skips the retain dialog and
     * is passed on to notifyAdClosed.
     */
    static void handleClose(InterstitialPresenter _this, boolean togetherTK) {
        // The retain dialog is offered only for a non-aggregate page on a user close, when
        // retention is not disabled, was not yet shown and RetainPolicy agrees.
        if ((!_this.page.isAggregate && !togetherTK) &&
                (!_this.page.retainDisabled && !_this.page.retainDialogShown
                        && RetainPolicy.shouldShow(_this.page))
        ) {
            // Set before showing so a second close goes straight to the closing branch instead of
            // showing the dialog again.
            _this.page.retainDialogShown = true;
            RetainDialogLauncher.show(_this.getContext());
        } else {
            // Closing order: notify listeners, dismiss the dialog, release the player if this
            // presenter owns one, then release the page context.
            _this.page.notifyAdClosed(togetherTK, -1, _this.videoView);
            _this.page.dialog.dismiss();
            if (_this.videoView != null) {
                _this.videoView.release();
            }
            _this.page.release();
        }
    }

    /**
     * clickType and area are passed through unchanged in the ClickRequest; each view callback
     * below supplies its own pair.
     */
    static void handleClick(InterstitialPresenter _this, int clickType, int area) {
        InterstitialCallerContext.ClickRequest clickRequest = new InterstitialCallerContext.ClickRequest(_this.getContext());
        clickRequest.setTouching(_this.touching);
        clickRequest.setTouchCoords(_this.touchLayout.getTouchCoords());
        clickRequest.setClickType(clickType);
        clickRequest.setClickArea(area);
        // some templates close the dialog once the click has been handled
        if (_this.page.handleClick(clickRequest) && InterstitialClickConfig.isCloseAfterClick(_this.adTemplate)
                && _this.page.dialog != null) {
            _this.page.notifyAdClosed(false, -1, _this.page.videoView);
            _this.page.dialog.dismiss();
            _this.page.release();
        }
    }

    /**
     * Runs once per bound ad and reads page, adTemplate and autoCloseView, so onCreate must
     * already have run.
     */
    @Override
    public final void onBind() {
        super.onBind();
        page = (InterstitialCallerContext) getCallerContext();
        adTemplate = page.adTemplate;
        InterstitialReporter.getInstance().reportStart(page.adTemplate);
        adInfo = AdTemplateHelper.getAdInfo(page.adTemplate);
        AdInfo.AdMaterialInfo.MaterialFeature materialFeature = AdInfoHelper.getMaterialFeature(adInfo);
        int width = materialFeature.width;
        // Guards the division against a zero width; a non-positive width keeps the previous static
        // value.
        if (width > 0) {
            videoRatio = materialFeature.height / width;
        }
        boolean isVertical = AdInfoHelper.isVerticalMaterial(adInfo);
        boolean isPortrait = ScreenOrientationUtil.isPortrait();
        boolean isPortraitVertical = isPortrait && isVertical;
        // Portrait screens with vertical material use the material's ratio; every other
        // combination uses the fixed 0.749 ratio, which is also used for the layout below.
        float ratio = isPortraitVertical ? videoRatio : 0.749f;
        // ARGB colour, so the backdrop is semi-transparent black.
        page.backgroundView.setBackgroundColor(Color.parseColor("#99000000"));
        page.interstitialView.setVisibility(View.VISIBLE);
        page.interstitialView.prepare(adTemplate);
        progressListener =
                new InterstitialCallerContext.VideoProgressListener() {
                    @Override
                    public final void onProgress(long j, long j2) {
                        InterstitialVideoReporter.getInstance()
                                .reportPlayProgress(adTemplate, j, j2);
                    }
                };
        // Added to the shared list so video progress reaches the reporter; onUnbind removes it
        // again.
        page.progressListeners.add(progressListener);
        InterstitialNativeView interstitialView = page.interstitialView;
        interstitialView.setAdTemplate(adTemplate);
        // Image ads show the image material as the cover and hide the video area, so none of the
        // player wiring below is set up and videoView stays null.
        if (AdInfoHelper.isImageAd(adInfo)) {
            interstitialView.loadCoverImage(AdInfoHelper.getImageMaterial(adInfo).materialUrl, adTemplate);
            interstitialView.setCoverVisible(true, true);
            interstitialView.setVideoAreaVisible(false);
        } else {
            interstitialView.setVideoAreaVisible(true);
            String coverUrl = AdInfoHelper.getCoverImage(adInfo).getUrl();
            if (!TextUtils.isEmpty(coverUrl)) {
                interstitialView.loadCoverImage(coverUrl, adTemplate);
                interstitialView.setCoverVisible(true, false);
            } else {
                interstitialView.setCoverVisible(false, false);
            }
            // The player view comes from the shared page context rather than being created here.
            videoView = page.videoView;
            // A View can have only one parent, so it is detached from any previous container
            // before attachVideoView adds it again.
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            // The video view is attached only when the ad info reports a valid video size.
            if (AdInfoHelper.isVideoSizeValid(adInfo)) {
                float ratioFromInfo = AdInfoHelper.getVideoMaterialFeature(adInfo).height / AdInfoHelper.getVideoMaterialFeature(adInfo).width;
                interstitialView.attachVideoView(ratioFromInfo, videoView);
            }
            interstitialView.setSoundEnabled(page.videoPlayConfig.isVideoSoundEnable());
            // Used by the play-state listener to compute the remaining seconds shown on screen.
            final int countdownSeconds = AdInfoHelper.getVideoDurationSeconds(adInfo);
            VideoPlayerController.PlayStateListener playStateListener =
                    new VideoPlayerController.PlayStateListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public final void onVideoPlayProgress(long positionMs) {
                            // Example: a 15-second video at position 4500 ms shows 15 - 4 = 11; at
                            // 16000 ms the result is -1 and the countdown is hidden.
                            int remainingSeconds = countdownSeconds - (int) (positionMs / 1000);
                            if (remainingSeconds >= 0) {
                                interstitialView.setCountDownText(String.valueOf(remainingSeconds));
                            } else {
                                interstitialView.hideCountDown();
                            }
                        }

                        @Override
                        public final void onVideoPlayCompleted() {
                            videoView.setVisibility(View.GONE);
                            // The end card is shown only when the page context does not handle the
                            // play end itself.
                            if (!page.handlePlayEnd(getContext())) {
                                interstitialView.showEndCard();
                            }
                        }

                        @Override
                        public final void onVideoPlayStart() {
                            interstitialView.setVideoAreaVisible(true);
                        }

                        @Override
                        public final void onVideoPlaying() {
                            interstitialView.setCoverVisible(false, false);
                        }
                    };
            if (!page.playStateListeners.contains(playStateListener)) {
                page.playStateListeners.add(playStateListener);
            }
            interstitialView.bindAdInfo(adTemplate, adInfo);
            interstitialView.setVideoAreaVisible(true);
            // On replay the end card is hidden and the video view made visible again, undoing what
            // onVideoPlayCompleted did.
            page.replayListeners.add(
                    new InterstitialCallerContext.ReplayListener() {
                        @Override
                        public final void onReplay() {
                            interstitialView.hideEndCard();
                            videoView.setVisibility(View.VISIBLE);
                        }
                    });
        }
        Context context = getContext();
        View blurBgView = interstitialView.getBlurBgView();
        // The blurred background uses the same cover URL as the video cover and is skipped when
        // the view has no blur layer or the URL is null or empty.
        if (blurBgView != null) {
            String blurCoverUrl = AdInfoHelper.getCoverImage(adInfo).getUrl();
            if (!StringHelper.isNullOrEmpty(blurCoverUrl)) {
                KSImageLoader.loadImageWithListener(blurCoverUrl, adTemplate, KSImageLoader.DEFAULT_OPTIONS,
                        page.new BlurBackgroundListener(context, blurBgView));
            }
        }
        String adTailFrameUrl = AdInfoHelper.getTailFrameUrl(adInfo);
        // Falls back to the default tail-frame URL when the ad gives none.
        if (TextUtils.isEmpty(adTailFrameUrl)) {
            adTailFrameUrl = AdInfoHelper.getDefaultTailFrameUrl(adInfo);
        }
        KSImageLoader.loadImage(interstitialView.getTailFrameView(), adTailFrameUrl, adTemplate);
        // The countdown is enabled only for a positive autoCloseTime when auto close is not
        // disabled for this ad.
        if (adInfo.adInsertScreenInfo.autoCloseTime > 0 && !AdInfoHelper.isAutoCloseDisabled(adInfo)) {
            autoCloseView.setCountDownEnabled(true);
            int timeToClose = adInfo.adInsertScreenInfo.autoCloseTime;
            // close no later than the end of the video
            if (AdInfoHelper.getAutoCloseMode(adInfo) == 1) {
                // Example: autoCloseTime 30 with a 15-second video in mode 1 gives 15, and the
                // video countdown and skip view are hidden so only the auto-close countdown
                // remains.
                timeToClose =
                        Math.min(timeToClose, AdInfoHelper.getVideoDurationSeconds(adInfo));
                page.interstitialView.hideCountDown();
                page.interstitialView.hideSkipView();
            }
            autoCloseView.setCountDownSeconds(timeToClose);
            // Logs action 165 through AdLogReporter each time the countdown is enabled.
            AdLogReporter.reportAction(adTemplate, 165, null);
        } else {
            autoCloseView.setCountDownEnabled(false);
        }
        // Every callback routes to handleClose, handleClick or a field update, so click and close
        // handling stays in the two static helpers.
        page.interstitialView.setViewListener(
                new InterstitialViewListener() {
                    @Override
                    public final void onCloseClick() {
                        handleClose(InterstitialPresenter.this, false);
                    }

                    @Override
                    public final void onVideoClick() {
                        handleClick(InterstitialPresenter.this, 1, 39);
                    }

                    @Override
                    public final void onBlankAreaClick() {
                        handleClick(InterstitialPresenter.this, 2, 35);
                    }

                    @Override
                    public final void onActionButtonClick() {
                        handleClick(InterstitialPresenter.this, 2, 32);
                    }

                    @Override
                    public final void onBottomBarClick() {
                        handleClick(InterstitialPresenter.this, 2, 15);
                    }

                    @Override
                    public final void onTitleBarClick() {
                        handleClick(InterstitialPresenter.this, 2, 16);
                    }

                    @Override
                    public final void onAppNameClick() {
                        handleClick(InterstitialPresenter.this, 2, 17);
                    }

                    @Override
                    public final void onTitleClick() {
                        handleClick(InterstitialPresenter.this, 2, 30);
                    }

                    @Override
                    public final void onDescriptionClick() {
                        handleClick(InterstitialPresenter.this, 2, 31);
                    }

                    @Override
                    public final void onLogoClick() {
                        handleClick(InterstitialPresenter.this, 2, 53);
                    }

                    @Override
                    public final void onTouchLayoutCreated(KSFrameLayout frameLayout) {
                        touchLayout = frameLayout;
                    }

                    @Override
                    public final void onEndCardClick() {
                        // The end-card click area depends on whether the view uses its vertical
                        // layout.
                        int area = interstitialView.isVerticalLayout() ? 53 : 85;
                        handleClick(InterstitialPresenter.this, 3, area);
                    }

                    @Override
                    public final void onTouchChanged(boolean isTouching) {
                        touching = isTouching;
                    }

                    @Override
                    public final void onEndCardButtonClick() {
                        handleClick(InterstitialPresenter.this, 3, 85);
                    }

                    @Override
                    public final void onEndCardAppInfoClick() {
                        handleClick(InterstitialPresenter.this, 3, 85);
                    }

                    @Override
                    public final void onImageClick() {
                        handleClick(InterstitialPresenter.this, 1, 29);
                    }

                    @Override
                    public final void onSoundChanged(boolean soundEnabled) {
                        // Image ads have no video view, so sound changes are ignored for them.
                        if (videoView != null) {
                            videoView.setVideoSoundEnable(soundEnabled);
                        }
                    }
                });
        // Visibility is measured on the interstitial view; listener events start only after
        // startTracking.
        visibilityTracker =
                new ViewAreaVisibilityTracker(page.interstitialView, 100);
        visibilityTracker.addListener(viewStateListener);
        visibilityTracker.startTracking();
        page.interstitialView.setRatio(ratio);
        ViewGroup nativeContainer = findViewById(R.id.ksad_interstitial_native);
        nativeContainer.setVisibility(View.VISIBLE);
        // Posted so the root view has been laid out and getWidth and getHeight return real sizes
        // instead of zero.
        nativeContainer.post(
                new ViewTask() {
                    @Override
                    public final void doTask() {
                        ViewGroup.LayoutParams layoutParams;
                        // Portrait example: root width 1080 with vertical material gives width 864
                        // and, with the default 4/3 ratio, height 1152; other portrait material
                        // uses the full width and 0.749 of it as height.
                        if (isPortrait) {
                            int width = getRootView().getWidth();
                            float widthRatio = isPortraitVertical ? 0.8f : 1;
                            float heightRatio =
                                    isPortraitVertical ? videoRatio : 0.749f;
                            int layoutWidth = (int) (width * widthRatio);
                            layoutParams =
                                    new ViewGroup.LayoutParams(
                                            layoutWidth,
                                            (int) (layoutWidth * heightRatio));
                        } else {
                            // Landscape takes 0.749 of the root height and divides it back by
                            // 0.749 for the width, so the width comes out at about the root
                            // height.
                            int height = (int) (getRootView().getHeight() * 0.749f);
                            layoutParams =
                                    new ViewGroup.LayoutParams((int) (height / 0.749f), height);
                        }
                        // Removed from any earlier parent first, because addView throws when the
                        // view still has a parent.
                        ViewParent parent = page.interstitialView.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(page.interstitialView);
                        }
                        nativeContainer.addView(page.interstitialView);
                        page.interstitialView.setContainerSize(
                                layoutParams.width,
                                layoutParams.height);
                        nativeContainer.requestLayout();
                        // Posted again so the video view is re-laid out after the container has
                        // applied its new size.
                        nativeContainer.post(
                                new ViewTask() {
                                    @Override
                                    public final void doTask() {
                                        if (videoView != null) {
                                            videoView.requestLayout();
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Runs before onBind and gives autoCloseView its listener: a user close may offer the retain
     * dialog, while a finished countdown closes directly.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        autoCloseView = findViewById(R.id.ksad_interstitial_auto_close);
        autoCloseView.setViewListener(
                new KsAutoCloseView.ViewListener() {
                    @Override
                    public final void onCloseClick() {
                        handleClose(InterstitialPresenter.this, false);
                    }

                    @Override
                    public final void onCountDownFinished() {
                        handleClose(InterstitialPresenter.this, true);
                    }
                });
    }

    /**
     * Undoes the progress listener registration and stops the tracker so it no longer reports
     * visibility for this presenter.
     */
    @Override
    public final void onUnbind() {
        super.onUnbind();
        if (progressListener != null) {
            page.progressListeners.remove(progressListener);
        }
        if (visibilityTracker != null) {
            visibilityTracker.removeListener(viewStateListener);
            visibilityTracker.stopTracking();
        }
    }
    public <R> R getCallerContext() { return null; }
}
