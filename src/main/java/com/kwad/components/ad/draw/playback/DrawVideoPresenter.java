/*
 * Drives video playback for one draw ad inside a page whose visibility is tracked. The constructor
 * builds and prepares the player, and once it is prepared, playback starts only if the page is
 * visible and the play policy allows it. attachPlayer rebuilds the player if needed, tries to
 * start it, and subscribes to visibility, so the ad resumes when it becomes visible and pauses
 * when it is hidden. detachPlayer removes that subscription and releases the player. The flags
 * userPaused, playCompleted, playType and autoPlayEnabled are read by both the visibility listener
 * and the start path to decide whether to play.
 */
package com.kwad.components.ad.draw.playback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.kwad.components.ad.player.AdVideoPlayHelper;
import com.kwad.components.core.video.DetailVideoView;
import com.kwad.components.core.video.VideoPlayStateAdapter;
import com.kwad.components.core.widget.visibility.ViewAreaVisibilityTracker;
import com.kwad.sdk.contentalliance.video.player.VideoPlayRecord;
import com.kwad.sdk.contentalliance.video.player.VideoPlayerParams;
import com.kwad.sdk.contentalliance.video.player.params.VideoPlayerParamsBuilder;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.video.player.IMediaPlayer;
import com.kwad.sdk.core.visible.ScreenStateListener;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.utils.PlayTimeUtils;

public final class DrawVideoPresenter extends AdVideoPlayHelper {

    private Context context;
    private ViewAreaVisibilityTracker pageVisibility;
    /**
     * Set through setUserPaused; while true, becoming visible does not resume playback, though
     * becoming hidden still pauses.
     */
    private boolean userPaused;
    /**
     * Set by the completion listener added in attachPlayer and never reset here, so once true
     * neither the visibility listener nor the prepared callback starts the video again.
     */
    private boolean playCompleted;
    public int playType = 0;
    private VideoPlayRecord playInfo;
    public boolean autoPlayEnabled = true;
    private boolean muted = false;
    /**
     * Stays -1 until setMuted runs once; after that, initPlayer re-applies the mute state whenever
     * the player is rebuilt.
     */
    private int initVolumeState = -1;
    private final ScreenStateListener playerListener = new ScreenStateListener() {
        @Override
        public final void onVisible() {
            // The record is created lazily on the first visible event after construction, or after
            // detachPlayer has cleared it, so each attach cycle gets a fresh record.
            if (playInfo == null) {
                playInfo = VideoPlayRecord.create(adTemplate);
                playerController.setVideoPlayRecord(playInfo);
            }
            if (playCompleted) {
                return;
            }
            if (userPaused) {
                return;
            }
            // play type 1 always plays, 2 never plays by itself, any other follows autoPlayEnabled
            boolean autoPlay;
            if (playType == 1) {
                autoPlay = true;
            } else if (playType == 2) {
                autoPlay = false;
            } else {
                autoPlay = autoPlayEnabled;
            }
            if (!autoPlay) {
                return;
            }
            resume();
        }

        @Override
        public final void onInvisible() {
            // Pausing on hide is unconditional; userPaused and playCompleted only gate resuming.
            playerController.pause();
        }
    };

    public DrawVideoPresenter(@NonNull AdTemplate template, @NonNull ViewAreaVisibilityTracker pageVisibility,
            @NonNull DetailVideoView view) {
        super(template, view);
        AdInfo adInfo = AdTemplateHelper.getAdInfo(template);
        AdInfoHelper.getMaterialFeature(adInfo);
        this.pageVisibility = pageVisibility;
        this.context = view.getContext();
        this.initPlayer();
        // Applied after initPlayer because, on this first build, neither muted nor initVolumeState
        // is set yet, so initPlayer's own re-apply step does nothing.
        if (AdInfoHelper.isMutedByDefault(AdTemplateHelper.getAdInfo(adTemplate))) {
            playerController.setVolume(0.0f, 0.0f);
            muted = true;
        }

        playerController.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(IMediaPlayer player) {
                try {
                    // Once the player is prepared, the template's start time is handed to the
                    // start check; any failure goes to ServiceProvider so it does not escape the
                    // player callback.
                    long playEndPosition = PlayTimeUtils.getStartTime(DrawVideoPresenter.this.adTemplate);
                    DrawVideoPresenter.this.reportPlayDuration(playEndPosition);
                } catch (Throwable th) {
                    ServiceProvider.onCaughtException(th);
                }
            }
        });
    }

    /**
     * Starts playback with a new play record at the given position, but only while the page is
     * visible, the policy allows play (playType 1 yes, 2 no, otherwise autoPlayEnabled) and the
     * video has not completed; in every other case it does nothing.
     */
    private void reportPlayDuration(long playEndPosition) {
        if (pageVisibility.isVisible()) {
            if ((playType == 1 ? true : (playType == 2 ? false : autoPlayEnabled))
                    && !playCompleted) {
                VideoPlayRecord playRecord = new VideoPlayRecord(adTemplate, playEndPosition);
                playerController.setVideoPlayRecord(playRecord);
                playerController.start();
            }
        }
    }

    private void initPlayer() {
        VideoPlayerParamsBuilder paramsBuilder = new VideoPlayerParamsBuilder(adTemplate);
        paramsBuilder.setVideoUrl(AdTemplateHelper.getVideoUrl(adTemplate));
        paramsBuilder.setManifest(adTemplate.photoInfo.videoInfo.manifest);
        paramsBuilder.setVideoPlayerStatus(adTemplate.mVideoPlayerStatus);
        paramsBuilder.setVideoPlayRecord(new VideoPlayRecord(adTemplate, System.currentTimeMillis()));
        VideoPlayerParams buildPlayerParams = paramsBuilder.build();
        playerController.init(buildPlayerParams, true, false, videoView);
        playerController.prepare();
        // Re-applies the current mute state to the new player, because setMuted takes "sound on":
        // with muted true this calls setMuted(false), which sets volume 0 and leaves muted true.
        if (initVolumeState != -1 || muted) {
            setMuted(!muted);
        }
    }

    public final void setUserPaused(boolean userPaused) {
        this.userPaused = userPaused;
    }

    /**
     * The argument means sound on: true sets volume 1 and clears muted, false sets volume 0 and
     * sets muted; either way initVolumeState becomes 1, so later rebuilds keep the choice.
     */
    public final void setMuted(boolean z) {
        if (playerController == null) {
            return;
        }
        if (z) {
            playerController.setVolume(1.0f, 1.0f);
            muted = false;
        } else {
            playerController.setVolume(0.0f, 0.0f);
            muted = true;
        }
        initVolumeState = 1;
    }

    @Override
    public final void resume() {
        playerController.resume();
        // Marks audio focus as no longer paused, together with the player resume.
        com.kwad.components.core.audio.AudioFocusManager.get(context).setPaused(false);
    }

    public final void attachPlayer() {
        long originalCurrentPosition = PlayTimeUtils.getStartTime(adTemplate);
        // A missing media player means the player was released, for example by detachPlayer, so it
        // is rebuilt before the start check.
        boolean playerExist = playerController.getMediaPlayer() != null;
        if (!playerExist) {
            initPlayer();
        }
        reportPlayDuration(originalCurrentPosition);
        pageVisibility.registerListener(playerListener);
        // Each call adds another listener that sets the completion flag.
        addPlayStateListener(new VideoPlayStateAdapter() {
            @Override
            public final void onMediaPlayCompleted() {
                playCompleted = true;
            }
        });
    }

    public final void detachPlayer() {
        // Clearing the record makes the first visible event after a later attach create a fresh
        // one.
        playInfo = null;
        pageVisibility.unregisterListener(playerListener);
        playerController.release();
    }

    public final boolean isPlayCompleted() {
        return playCompleted;
    }
}
