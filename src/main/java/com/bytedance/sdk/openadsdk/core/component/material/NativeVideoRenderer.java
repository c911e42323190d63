/*
 * Wraps a native video ad presenter and produces the view an app embeds, either a video view built
 * at once or a lazy layout that builds it later. Cover bitmap, blur radius, interrupt flag and
 * draw-video listener are stored first and applied only when createVideoView runs, so their
 * setters must come before the view is built. Show, click and dismiss events from the presenter's
 * interaction controller reach the current video view through playbackListener.
 * registerInteractionViews binds the caller's layout, fills an optional logo slot and puts the ad
 * view into a media container.
 */
package com.bytedance.sdk.openadsdk.core.component.material;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.bridge.interaction.emitter.ConfigEmitter;
import com.bytedance.sdk.openadsdk.bridge.interaction.emitter.InteractionEmitter;
import com.bytedance.sdk.openadsdk.core.AdClickHandler;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.controller.VideoControllerHolder;
import com.bytedance.sdk.openadsdk.core.model.AdInfo2;
import com.bytedance.sdk.openadsdk.core.utils.AdUtils;
import com.bytedance.sdk.openadsdk.core.utils.DeviceUtils;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeDrawVideoTsView;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.y.fx.gs.fx.AdBridgeWrapper;
import com.bytedance.sdk.openadsdk.helper.NetworkUtils2;
import com.bytedance.sdk.openadsdk.mediation.MediationNativeManagerDefault;
import com.bytedance.sdk.openadsdk.mediation.ad.bridge.client.AdConfigBridge;
import com.bytedance.sdk.openadsdk.mediation.manager.bridge.value.PlaybackControlBridge;
import com.bytedance.sdk.openadsdk.res.layout.LazeLayout;
import com.bytedance.sdk.openadsdk.upie.image.lottie.UpieImageView;
import com.bytedance.sdk.openadsdk.wrapper.dislike.DelegatingPrimaryAd;
import com.bytedance.sdk.openadsdk.bridge.ad.NativeAdHandler;
import com.bytedance.sdk.openadsdk.wrapper.params.AdSlotParams;

import java.util.List;

public class NativeVideoRenderer extends DelegatingPrimaryAd implements LazeLayout.ViewProvider, com.bytedance.sdk.openadsdk.res.layout.LazeViewCallback {
    /**
     * Set by setEnabled and copied into each video view at creation, so a change only affects
     * views created later.
     */
    private boolean canInterruptVideoPlay;
    /**
     * Cover image and its blur radius, kept by renderBitmap until createVideoView passes them to
     * the video view.
     */
    private Bitmap coverBitmap;
    private int coverBlurRadius;
    private final AdInfo2 adInfo;
    private final Context context;
    private AdBridgeWrapper drawVideoListener;
    /**
     * Registered with the presenter's interaction controller in the constructor. Show and click
     * both forward to handleInteraction, dismiss to handleDismiss; while no video view exists yet
     * the event is dropped.
     */
    private InteractionEmitter playbackListener = new InteractionEmitter(null) {

        @Override
        public void notifyAdShow(View view, NativeAdHandler nativeAdHandler) {
            NativeVideoTsView videoView = NativeVideoRenderer.this.videoPresenter.getVideoView();
            if (videoView != null) {
                videoView.handleInteraction();
            }
        }

        @Override
        public void notifyAdDismiss(NativeAdHandler nativeAdHandler) {
            NativeVideoTsView videoView = NativeVideoRenderer.this.videoPresenter.getVideoView();
            if (videoView != null) {
                videoView.handleDismiss();
            }
        }

        @Override
        public void notifyAdClick(View view, NativeAdHandler nativeAdHandler) {
            NativeVideoTsView videoView = NativeVideoRenderer.this.videoPresenter.getVideoView();
            if (videoView != null) {
                videoView.handleInteraction();
            }
        }
    };
    private NativeVideoPresenter videoPresenter = (NativeVideoPresenter) getDelegate();

    /**
     * The presenter is handed to the superclass as its delegate. The constructor then casts the
     * presenter's interaction controller to VideoControllerHolder to attach playbackListener, so
     * any other controller type fails here with ClassCastException.
     */
    public NativeVideoRenderer(Context context, AdInfo2 adInfo, int slotType, AdSlotParams adSlotParams) {
        super(new NativeVideoPresenter(context, adInfo, slotType, adSlotParams));
        this.adInfo = adInfo;
        this.context = context;
        ((VideoControllerHolder) this.videoPresenter.getInteractionController()).setInteractionEmitter(this.playbackListener);
    }

    @Override
    public PlaybackControlBridge getMediationManager() {
        return new MediationNativeManagerDefault();
    }

    @Override
    public View getAdView() {
        AdInfo2 adInfo = this.adInfo;
        View view = null;
        if (adInfo == null) {
            return null;
        }
        Context context = this.context;
        if (context == null) {
            return null;
        }
        // With lazy loading off, the view is built and started at once; a failure while building
        // is swallowed and null is returned. With lazy loading on, a LazeLayout receives this
        // renderer as both view provider and callback, and createView and playVideo are the
        // methods implemented for those roles.
        if (this.videoPresenter.hasVideo()) {
            if (!NetworkUtils2.isLazyLoadEnabled()) {
                try {
                    view = createVideoView(context);
                } catch (Throwable ignored) {
                }
                if (view != null) {
                    ((NativeVideoTsView) view).startPlay(0, true, false);
                }
                return view;
            }
            view = new LazeLayout<>(context, this, this);
        } else if (com.bytedance.sdk.openadsdk.effect.UpieAdHelper.isUpieAd(this.adInfo)) {
            return new UpieImageView(context, com.bytedance.sdk.openadsdk.effect.UpieAdHelper.getUpieSource(this.adInfo), null);
        }
        // Reached on the lazy path, and also for an ad with neither video nor Upie content, where
        // the reporter is filled and null is returned.
        com.bytedance.sdk.openadsdk.core.report.RenderReporter reporter = com.bytedance.sdk.openadsdk.core.report.RenderReporter.getInstance();
        reporter.setAdInfo(this.adInfo);
        reporter.setAdSource(this.videoPresenter.adSource);
        reporter.setTrackingInfo(this.videoPresenter.getTrackingInfo());
        return view;
    }

    @Override
    public void renderBitmap(Bitmap bitmap, int blurRadius) {
        this.coverBitmap = bitmap;
        this.coverBlurRadius = blurRadius;
        // Clamps the radius to 20..200: 250 is stored as 200, 5 as 20, and 100 is kept as 100.
        if (blurRadius >= 200) {
            this.coverBlurRadius = 200;
        } else if (blurRadius <= 20) {
            this.coverBlurRadius = 20;
        }
    }

    @Override
    public void bindCallback(AdBridgeWrapper adBridgeWrapper) {
        this.drawVideoListener = adBridgeWrapper;
    }

    @Override
    public View createView(Context context) {
        return createVideoView(context);
    }

    public NativeVideoTsView createVideoView(final Context context) {
        boolean autoPlay = true;
        // The cast to NativeDrawVideoTsView further down assumes the presenter returns that
        // subtype here.
        final NativeVideoTsView videoView = this.videoPresenter.createVideoView(true);
        videoView.setControllerStatusCallBack(new NativeVideoTsView.ControllerStatusCallBack() {

            @Override
            public void onStatusChanged(boolean playing, long currentPositionMs, long durationMs, long bufferedMs, boolean quiet, boolean completed) {
                // Copies every status update into the presenter's shared controllerStatus so the
                // presenter can read the latest playback position, duration, buffering, mute and
                // completion state.
                NativeVideoRenderer.this.videoPresenter.controllerStatus.playing = playing;
                NativeVideoRenderer.this.videoPresenter.controllerStatus.currentPositionMs = currentPositionMs;
                NativeVideoRenderer.this.videoPresenter.controllerStatus.durationMs = durationMs;
                NativeVideoRenderer.this.videoPresenter.controllerStatus.bufferedMs = bufferedMs;
                NativeVideoRenderer.this.videoPresenter.controllerStatus.quiet = quiet;
                NativeVideoRenderer.this.videoPresenter.controllerStatus.completed = completed;
            }
        });
        videoView.setAdCreativeClickListener(new NativeVideoTsView.AdCreativeClickListener() {

            @Override
            public void onCreativeClick(View view, int clickArea) {
                // Creative clicks go through the same click handler as the controller's other
                // interactions; with no handler the click is ignored.
                AdClickHandler clickHandler = ((VideoControllerHolder) NativeVideoRenderer.this.videoPresenter.getInteractionController()).getClickHandler();
                if (clickHandler != null) {
                    clickHandler.handleClick(view);
                }
            }
        });
        videoView.setVideoAdLoadListener(this.videoPresenter);
        videoView.setVideoAdInteractionListener(this.videoPresenter);
        int slotId = AdUtils.getAdSlotId(this.adInfo);
        // Policy comes from SDK settings per ad slot. Policy 1 keeps auto-play on with or without
        // Wi-Fi, since it matches neither 2 nor 5. For example, policy 2 on a slow mobile link
        // turns it off, while policy 5 on fast mobile also turns it off because only Wi-Fi counts.
        // Unlisted policies keep it on.
        int autoPlayPolicy = AdSdkManager.getSettings().getAutoPlayPolicy(slotId);
        // Policy 3 turns auto-play off; policies 2 and 5 turn it off depending on the network state.
        if (3 == autoPlayPolicy) {
            autoPlay = false;
        } else if (1 != autoPlayPolicy || !NetworkUtils.isWifiConnected(this.context)) {
            if (2 == autoPlayPolicy) {
                if (!NetworkUtils.isFastMobileConnected(this.context) && !NetworkUtils.isWifiConnected(this.context)) {
                    NetworkUtils.checkNetworkType(this.context);
                    autoPlay = false;
                }
            } else if (5 == autoPlayPolicy && !NetworkUtils.isWifiConnected(this.context)) {
                NetworkUtils.checkNetworkType(this.context);
                autoPlay = false;
            }
        }
        videoView.setIsAutoPlay(autoPlay);
        // Mute state also comes from per-slot settings, independent of the auto-play decision.
        videoView.setIsQuiet(AdSdkManager.getSettings().isVideoMuted(slotId));
        NativeDrawVideoTsView nativeDrawVideoTsView = (NativeDrawVideoTsView) videoView;
        nativeDrawVideoTsView.setCanInterruptVideoPlay(this.canInterruptVideoPlay);
        Bitmap bitmap = this.coverBitmap;
        if (bitmap != null) {
            // Only applied when renderBitmap ran earlier; the stored radius is already clamped.
            nativeDrawVideoTsView.setCoverBitmap(bitmap, this.coverBlurRadius);
        }
        videoView.setDrawVideoListener(this.drawVideoListener);
        return videoView;
    }

    @Override
    public void playVideo(View view) {
        ((NativeVideoTsView) view).startPlay(0, true, false);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void registerInteractionViews(Activity activity, ViewGroup viewGroup, List<View> list, List<View> list2, List<View> list3, InteractionEmitter interactionEmitter, AdConfigBridge adConfigBridge) {
        try {
            // Any exception from binding, logo filling or media insertion is caught and printed
            // below, so a failure partway leaves whatever steps already succeeded in place.
            bindViews(viewGroup, null, list, list2, list3, null, interactionEmitter);
            // The logo slot id comes from the config bridge. The slot is filled only when a logo
            // bitmap exists; otherwise it is left as it was.
            View logoView = viewGroup.findViewById(adConfigBridge.getCode());
            if (logoView != null && getLogoBitmap() != null) {
                logoView.setVisibility(View.VISIBLE);
                // A container slot is cleared, resized to 38dp square and given a new ImageView
                // that fills it; a plain ImageView slot just receives the bitmap.
                if (logoView instanceof ViewGroup) {
                    ((ViewGroup) logoView).removeAllViews();
                    ImageView imageView = new ImageView(viewGroup.getContext());
                    imageView.setImageBitmap(getLogoBitmap());
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    ViewGroup.LayoutParams layoutParams = logoView.getLayoutParams();
                    layoutParams.width = DeviceUtils.dpToPx(viewGroup.getContext(), 38.0f);
                    layoutParams.height = DeviceUtils.dpToPx(viewGroup.getContext(), 38.0f);
                    logoView.setLayoutParams(layoutParams);
                    ((ViewGroup) logoView).addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                } else if (logoView instanceof ImageView) {
                    ((ImageView) logoView).setImageBitmap(getLogoBitmap());
                }
            }
            // The cast assumes the media slot is a FrameLayout; another type throws and lands in
            // the catch below.
            FrameLayout frameLayout = (FrameLayout) viewGroup.findViewById(adConfigBridge.bridge());
            if (frameLayout != null) {
                View adView = getAdView();
                if (adView != null) {
                    // A view can have only one parent, so the ad view is detached from any earlier
                    // container before being added here, otherwise addView would throw
                    // IllegalStateException.
                    DeviceUtils.removeFromParent(adView);
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAdEventListener(ConfigEmitter configEmitter) {
        NativeVideoPresenter nativeVideoPresenter = this.videoPresenter;
        if (nativeVideoPresenter != null) {
            // Forwarded only when a presenter is present; otherwise the listener is dropped.
            nativeVideoPresenter.setAdEventListener(configEmitter);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Stored only; it reaches a video view through createVideoView as its can-interrupt-play
        // flag.
        this.canInterruptVideoPlay = enabled;
    }
    public <R> R getDelegate() { return null; }
    public void bindViews(android.view.ViewGroup p0, java.lang.Object p1, java.util.List p2, java.util.List p3, java.util.List p4, java.lang.Object p5, com.bytedance.sdk.openadsdk.bridge.interaction.emitter.InteractionEmitter p6) { }
    public android.graphics.Bitmap getLogoBitmap() { return null; }
}
