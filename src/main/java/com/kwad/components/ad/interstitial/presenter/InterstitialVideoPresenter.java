/*
 * Plays the interstitial's video and turns clicks on it into ad conversions. onCreate finds the
 * container views and stores the host context. onBind, which must come after it, reads the ad and
 * play config from the caller context and picks a playable URL from the disk cache, the cache
 * proxy or the raw address. It then wires up the player, its callbacks and the replay hook.
 * PlaybackCallback, PlayerProvider and ReplayHandler read this presenter's package-visible fields,
 * and progress callbacks drive the played-seconds reports through reportTimedEvents. onUnbind
 * removes the replay hook from the shared page.
 */
package com.kwad.components.ad.interstitial.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.config.ConfigManager;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdInfoHelper2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.utils.OrientationUtils;
import com.kwad.sdk.utils.TouchUtils;
import com.kwad.sdk.widget.KSFrameLayout;
import com.kwad.sdk.widget.ViewClickHelper;
import com.kwad.sdk.widget.ViewClickListener;

import java.io.File;
import java.util.List;

public final class InterstitialVideoPresenter extends InterstitialBasePresenter implements ViewClickListener {
    AdTemplate adTemplate;
    InterstitialCallerContext page;
    com.kwad.sdk.core.video.videoview.AdVideoView videoView;
    protected AdInfo adInfo;
    @NonNull
    protected Context hostContext;
    /**
     * Seconds at which a played-time report is still pending. The same list object is set as the
     * video view's tag, so removals made here show through the tag.
     */
    private List<Integer> reportTimes;
    private com.kwad.components.core.adclick.convert.ConvertHelper reportHelper;
    private KSFrameLayout container;
    private KSFrameLayout videoContainer;
    private ImageView firstFrameView;
    private com.kwad.components.core.video.AdVideoPlayerController videoPlayer;
    private com.kwad.sdk.core.video.videoview.AdVideoView.ExternalPlayerListener playerListener;
    @NonNull
    private KsAdVideoPlayConfig playConfig;
    @Nullable
    private boolean soundEnabled = false;

    /**
     * Handles taps inside the player by mapping the tap type to a source, a scene and a closeable
     * flag. Type 3 gives source 1, scene 83 and a closeable conversion, while an unknown type gets
     * source 2 and scene 108.
     */
    private final com.kwad.components.core.video.AdVideoListeners.AdClickListener adClickListener = new com.kwad.components.core.video.AdVideoListeners.AdClickListener() {
        @Override
        public final void onVideoAreaClick(int type, TouchUtils.ViewInfo viewInfo) {
            boolean closeable;
            int source;
            int scene;
            if (type == 1) {
                source = 2;
                scene = 13;
                closeable = false;
            } else if (type == 2) {
                source = 2;
                scene = 82;
                closeable = false;
            } else if (type == 3) {
                source = 1;
                scene = 83;
                closeable = true;
            } else {
                source = 2;
                scene = 108;
                closeable = false;
            }

            InterstitialVideoPresenter.this.getContext();
            // Sends orientation 1 when the device is not in portrait, and 2 when it is.
            boolean landscapeVideo = !OrientationUtils.isPortrait();
            int screenOrientation = landscapeVideo ? 1 : 2;

            com.kwad.components.ad.interstitial.report.InterstitialClickReporter.getInstance().reportClick(adTemplate, 1, scene);
            // The click callback runs later, so the scene is copied into a final local for the
            // anonymous class.
            final int originScene = scene;
            com.kwad.components.core.adclick.convert.ConvertHandler.Builder builder = new com.kwad.components.core.adclick.convert.ConvertHandler.Builder(getContext());
            builder.setAdTemplate(adTemplate);
            builder.setConvertHelper(reportHelper);
            builder.setSource(source);
            builder.setCloseable(closeable);
            builder.setFromVideo(true);
            builder.setScene(scene);
            builder.viewInfo = viewInfo;

            builder.screenOrientation = screenOrientation;

            builder.setClickCallback(new com.kwad.components.core.adclick.convert.ConvertHandler.ClickCallback() {
                @Override
                public void onAdClicked() {
                    handleAdClick(originScene);
                }
            });
            com.kwad.components.core.adclick.convert.ConvertHandler.handle(builder);
        }
    };

    /**
     * Builds click details for clicks on the video container. open is true for primary clicks and
     * false for secondary ones, and the touch coordinates come from the outer container found in
     * onCreate.
     */
    private InterstitialCallerContext.ClickParams createClickParams(View view, boolean open) {
        InterstitialCallerContext.ClickParams params = new InterstitialCallerContext.ClickParams(view.getContext());
        params.setPrimaryClick(open);
        params.setTouchCoords(container.getTouchCoords());
        params.setActionType(3);
        params.setItemClickType(85);

        return params;
    }

    /**
     * Marks the page as clicked before reporting, so anything reading adClicked already sees it
     * set; the value passed in is the scene.
     */
    private void handleAdClick(int type) {
        page.adClicked = true;
        page.reportAdClick(1, type);
    }

    // Reports the first pending play time that has been reached and drops it from the list
    void reportTimedEvents(long position) {
        // Rounds up to whole seconds, so 4200 ms gives 5. With pending [3, 5, 10], this call
        // reports 5 and removes 3, and the next call reports again and removes 5. At most one
        // entry goes per progress tick, and the value reported is the current second, not the
        // entry.
        int seconds = (int) Math.ceil((float) position / 1000);
        List<Integer> times = reportTimes;
        if (times != null && !times.isEmpty()) {
            for (Integer time : reportTimes) {
                if (seconds >= time) {
                    AdLogReporter.reportPlayedSeconds(adTemplate, seconds, null);
                    // remove receives an Integer, so the overload that removes by value is used,
                    // not the one that removes by index. Returning right away means the for-each
                    // never goes on over the list it just changed.
                    reportTimes.remove(time);
                    return;
                }
            }
        }
    }

    @Override
    public final void onPrimaryClick(View view) {
        InterstitialCallerContext.ClickParams params = createClickParams(view, true);
        page.handleClick(params);
    }

    @Override
    public final void onBind() {
        super.onBind();
        page = (InterstitialCallerContext) getCallerContext();
        playConfig = page.videoPlayConfig;
        adTemplate = page.adTemplate;
        adInfo = AdInfoHelper2.getAdInfo(adTemplate);
        reportTimes = AdInfoHelper.getPlayedReportSeconds(adInfo);
        videoView = page.videoView;
        videoView.setTag(reportTimes);
        // Uses hostContext, so onCreate must have run before onBind.
        videoPlayer = new com.kwad.components.core.video.AdVideoPlayerController(hostContext, adTemplate, videoView);
        videoPlayer.setDataFlowAutoStart(playConfig.isDataFlowAutoStart());
        videoPlayer.setAdClickListener(adClickListener);
        videoPlayer.setupViews();
        reportHelper = page.convertHelper;
        soundEnabled = playConfig.isVideoSoundEnable();
        String firstFrameUrl = AdInfoHelper.getFirstFrame(adInfo).getUrl();
        if (!TextUtils.isEmpty(firstFrameUrl)) {
            // Clearing the drawable first keeps an earlier frame from showing while the new one
            // loads.
            firstFrameView.setImageDrawable(null);
            KSImageLoader.loadImage(firstFrameView, firstFrameUrl, adTemplate);
            firstFrameView.setVisibility(View.VISIBLE);
        } else {
            firstFrameView.setVisibility(View.GONE);
        }

        // The cache setting chooses the URL source. Below 0, only a file already in the disk cache
        // is used, and a missing file nulls the URL so no player is set up. A value of 0 keeps the
        // raw URL, and any value above 0 routes through the local cache proxy.
        int cacheType = ConfigManager.getVideoCacheSize();
        String videoUrl = AdInfoHelper.getVideoUrl(adInfo);
        if (!TextUtils.isEmpty(videoUrl)) {
            if (cacheType < 0) {
                File file = com.kwad.sdk.core.diskcache.helper.DiskCacheHelper.getInstance().getCacheFile(videoUrl);
                if (file != null && file.exists()) {
                    videoUrl = file.getAbsolutePath();
                } else {
                    videoUrl = null;
                }
            } else if (cacheType != 0) {
                com.kwad.sdk.core.videocache.VideoCacheServer proxy = com.kwad.sdk.core.videocache.manager.VideoCacheManager.getCacheServer(hostContext);
                if (ConfigManager.isVideoPreCacheEnabled()) {
                    // The preload size is the config value times 1024, so 512 gives 524288 bytes.
                    // When preload returns false, the raw URL is kept.
                    int byteSize = ConfigManager.getVideoCacheSize() * 1024;
                    if (!proxy.isCached(videoUrl)) {
                        if (proxy.preload(videoUrl, byteSize, new com.kwad.sdk.core.network.cache.CacheListener.Default(), null)) {
                            videoUrl = proxy.getProxyUrl(videoUrl);
                        }
                    } else {
                        videoUrl = proxy.getProxyUrl(videoUrl);
                    }
                } else {
                    videoUrl = proxy.getProxyUrl(videoUrl);
                }
            }

            // With no usable URL, nothing below runs: the video view is not added, no click helper
            // is attached and no replay listener is set.
            if (!TextUtils.isEmpty(videoUrl)) {
                com.kwad.sdk.contentalliance.video.player.VideoPlayerConfig.Builder builder = new com.kwad.sdk.contentalliance.video.player.VideoPlayerConfig.Builder(adTemplate);
                builder.setVideoUrl(videoUrl);
                builder.setManifest(adTemplate.photoInfo.videoInfo.manifest);
                builder.setVideoPlayerStatus(adTemplate.mVideoPlayerStatus);
                builder.setPlayReportInfo(new com.kwad.sdk.contentalliance.video.player.PlayReportInfo(adTemplate, System.currentTimeMillis()));
                com.kwad.sdk.contentalliance.video.player.VideoPlayerConfig videoPlayerConfig = builder.build();
                videoView.setVideoConfig(videoPlayerConfig, null);
                playerListener = new PlayerProvider(this);
                videoView.setExternalPlayerListener(playerListener);
                videoView.setVideoSoundEnable(soundEnabled);

                // This time is passed to PlaybackCallback, which reports the gap from here to the
                // first play start.
                final long startTime = System.currentTimeMillis();
                com.kwad.components.ad.interstitial.report.InterstitialVideoReporter.getInstance().reportVideoLoad(adTemplate);

                videoPlayer.setVideoPlayCallback(new PlaybackCallback(this, startTime));
                videoView.setController(videoPlayer);
                videoContainer.setClickable(true);
                new ViewClickHelper(videoContainer.getContext(), videoContainer, this);
                videoContainer.addView(videoView);
                // Set only after the video view is configured; onUnbind clears it.
                page.replayListener = new ReplayHandler(this);
            }
        }

        Resources resources = getContext().getResources();
        float radius = resources.getDimension(R.dimen.ksad_interstitial_card_radius);
        // Only two corners get the card radius, and the other two stay square. This runs whether
        // or not a video was set up.
        videoContainer.setRadius(radius, radius, 0, 0);
    }

    @Override
    public final void onSecondaryClick(View view) {
        InterstitialCallerContext.ClickParams params = createClickParams(view, false);
        page.handleClick(params);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        container = (KSFrameLayout) getRootView().findViewById(R.id.ksad_container);
        videoContainer = (KSFrameLayout) getRootView().findViewById(R.id.ksad_video_container);
        firstFrameView = (ImageView) getRootView().findViewById(R.id.ksad_video_first_frame_container);
        videoContainer.setVisibility(View.INVISIBLE);
        // Kept here because onBind needs it to build the player controller and to reach the cache
        // server.
        hostContext = getContext();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onUnbind() {
        super.onUnbind();
        // Clearing the hook stops a later replay request from restarting this presenter's video
        // after unbind.
        page.replayListener = null;
    }
    public <R> R getCallerContext() { return null; }
}
