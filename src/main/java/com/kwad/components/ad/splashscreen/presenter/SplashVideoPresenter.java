/*
 * Drives a video splash ad. On bind it shows the player, picks the skip button's side, works out
 * the starting sound state and wires up a speaker toggle. It then reacts to player events to
 * update the countdown and end the splash. The soundOn flag is shared by the bind code, the click
 * handler, the sound-interruption listener and the play callbacks, and each of them pushes it to
 * the ad controller with setSoundOn. Both listeners are added to the ad controller in onBind and
 * removed in onUnbind, so onBind must run first. finishSplash is called either on play end or when
 * progress nears the display limit, and at most once per listener.
 */
package com.kwad.components.ad.splashscreen.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvelix.fast.R;
import com.kwad.components.ad.splashscreen.config.SplashConfigKeys;
import com.kwad.components.ad.splashscreen.monitor.SplashMonitor;
import com.kwad.components.ad.splashscreen.utils.SplashLayoutUtils;
import com.kwad.components.ad.splashscreen.widget.SkipView;
import com.kwad.components.core.policy.ScreenPolicy;
import com.kwad.components.core.video.DetailVideoView;
import com.kwad.components.core.video.VideoPlayCallback;
import com.kwad.components.core.video.VideoPlayListener;
import com.kwad.sdk.base.ui.DisplayUtils;
import com.kwad.sdk.core.config.ConfigFlags;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.helper.AdInfoHelper;
import com.kwad.sdk.core.response.helper.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.screen.ScreenStateListener;
import com.kwad.sdk.mvp.PresenterContext;
import com.kwad.sdk.utils.ViewTask;
import com.kwad.sdk.utils.audio.SoundStateListener;

import app.util.StringIntBuilder;

/**
 * 视频类型开屏Presenter
 */
public final class SplashVideoPresenter extends SplashPresenterBase implements ScreenStateListener {

    /**
     * Read by VideoSizeAdjuster for the material size; it is set in onBind before the adjuster is
     * posted.
     */
    AdInfo adInfo;
    private SkipView skipView;
    private ImageView soundView;

    /**
     * Volatile because it is written by the bind code, the click handler and the
     * sound-interruption callback, and that callback posts its UI work to the view's thread.
     */
    private volatile boolean soundOn = false;
    private boolean videoEnded = false;
    /**
     * Set in onDestroy; a play error after this is still reported but is no longer passed to
     * handleError.
     */
    private boolean destroyed = false;

    @Override
    public void onBind() {
        super.onBind();

        adInfo = AdTemplateHelper.getAdInfo(controller.adTemplate);

        // 视频
        final DetailVideoView videoPlayer = (DetailVideoView) controller.mRootContainer.findViewById(R.id
                .ksad_splash_video_player);
        videoPlayer.setVisibility(View.VISIBLE);

        if (AdInfoHelper.isPlayCardEnabled(adInfo)) {
            View playCard = findViewById(R.id.splash_play_card_view);
            // Posted so the card has been laid out and has a size by the time VideoSizeAdjuster
            // reads it.
            playCard.post(new VideoSizeAdjuster(this, playCard, videoPlayer));
        }

        if (controller.adController != null) {
            controller.adController.addVideoPlayCallback(videoPlayListener);
        }

        controller.presenterAssembler.register(this);

        boolean isRight = SplashLayoutUtils.isRightSkip(adInfo);
        // The left or right skip view is chosen by the same rule that later moves the sound icon
        // to the top-left.
        skipView = controller.mRootContainer.findViewById(
                isRight ? R.id.ksad_splash_skip_right_view : R.id.ksad_splash_skip_left_view);
        // In no-countdown mode the timer visibility is left as the layout sets it, and
        // onPlayProgress neither shows a countdown nor ends the splash early.
        if (!AdInfoHelper.isNoCountdown(adInfo)) {
            skipView.setTimerBtnVisible(AdInfoHelper.isTimerVisible(adInfo));
        }

        // Mute mode 2 turns sound on. Mode 3 follows the current music-stream volume, and a
        // missing AudioManager counts as volume 0, which means silent. Any other value starts
        // muted.
        switch (adInfo.adSplashInfo.mute) {
            // 开启声音
            case 2:
                soundOn = true;
                break;
            // 按媒体音量决定是否开启声音
            case 3:
                AudioManager audioManager = (AudioManager) controller.mRootContainer.getContext()
                        .getSystemService(Context.AUDIO_SERVICE);
                int volume = audioManager != null ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) : 0;
                soundOn = volume > 0;
                break;
            default:
                soundOn = false;
                break;
        }

        // The screen policy's mute overrides the ad's mode, so a muted policy always starts the
        // video silent.
        if (ScreenPolicy.get(getContext()).isMuted()) {
            soundOn = false;
        }

        if (controller.adController != null) {
            // Applied before the sound listener is added; onPlayReady applies the same value again
            // once the player is ready.
            controller.adController.setSoundOn(soundOn, false);
            controller.adController.addSoundStateListener(soundStateListener);
        }

        soundView = (ImageView) controller.mRootContainer.findViewById(R.id.ksad_splash_sound);
        // With the skip button on the right, the speaker icon is pinned to the top-left with a
        // 32dp top margin and a 16dp left margin.
        if (SplashLayoutUtils.isRightSkip(adInfo)) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) soundView.getLayoutParams();
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            soundView.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams customLayoutParams = soundView.getLayoutParams();
            if (customLayoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) customLayoutParams).topMargin = DisplayUtils
                        .dpToPx(soundView.getContext(), 32.0F);
                ((ViewGroup.MarginLayoutParams) customLayoutParams).leftMargin = DisplayUtils
                        .dpToPx(soundView.getContext(), 16.0F);
            }
        }
        soundView.setVisibility(View.VISIBLE);
        // A remote icon URL is used when present; otherwise the local selector drawable is shown
        // and setSelected picks its on or off state.
        String iconUrl = soundOn ? adInfo.adSplashInfo.speakerIconUrl : adInfo.adSplashInfo.speakerMuteIconUrl;
        if (!TextUtils.isEmpty(iconUrl)) {
            KSImageLoader.loadImage(soundView, iconUrl, controller.adTemplate);
        } else {
            soundView.setImageDrawable(getContext().getResources().getDrawable(R.drawable.ksad_splash_sound_selector));
        }
        soundView.setSelected(soundOn);

        soundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap flips the state and redraws the icon the same way as onBind. It passes
                // true as setSoundOn's second argument, as onVideoCompleted does, whereas the
                // other automatic updates pass false.
                soundOn = !soundOn;
                String iconUrl = soundOn ? adInfo.adSplashInfo.speakerIconUrl : adInfo.adSplashInfo.speakerMuteIconUrl;
                if (!TextUtils.isEmpty(iconUrl)) {
                    KSImageLoader.loadImage(soundView, iconUrl, controller.adTemplate);
                } else {
                    soundView.setImageDrawable(
                            getContext().getResources().getDrawable(R.drawable.ksad_splash_sound_selector));
                }
                soundView.setSelected(soundOn);
                if (controller.adController != null) {
                    controller.adController.setSoundOn(soundOn, true);
                }
            }
        });
    }

    @Override
    public void onPause() {
        if (controller.adController != null) {
            // Pausing the presenter pauses the player directly, and nothing in this class resumes
            // it.
            controller.adController.player.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        if (controller.adController != null) {
            controller.adController.removeVideoPlayCallback(videoPlayListener);
            controller.adController.removeSoundStateListener(soundStateListener);
        }
        // Clears the countdown runnables that onPlayProgress posted to the skip view, so none runs
        // after unbind. The handler is null once the view is detached, which is why it is checked
        // first.
        if (skipView.getHandler() != null) {
            skipView.getHandler().removeCallbacksAndMessages(null);
        }
        controller.presenterAssembler.unregister(this);
    }

    @Override
    public void onAdDetached() {
    }

    private SoundStateListener soundStateListener = new SoundStateListener() {
        @Override
        public void onSoundRestored() {
        }

        @Override
        public void onSoundInterrupted() {
            // An interruption forces sound off. The player and icon are updated on the view's
            // thread, and the icon is set unselected whichever icon source is used.
            soundOn = false;
            if (soundView != null) {
                soundView.post(new ViewTask() {
                    @Override
                    public void onTaskRun() {
                        if (controller.adController != null) {
                            controller.adController.setSoundOn(soundOn, false);
                        }
                        PresenterContext presenterContext = controller;
                        if (presenterContext != null) {
                            AdInfo adInfo = AdTemplateHelper.getAdInfo(presenterContext.adTemplate);
                            String iconUrl = soundOn ? adInfo.adSplashInfo.speakerIconUrl :
                                    adInfo.adSplashInfo.speakerMuteIconUrl;
                            if (!TextUtils.isEmpty(iconUrl)) {
                                KSImageLoader.loadImage(soundView, iconUrl, controller.adTemplate);
                            } else {
                                soundView.setImageDrawable(
                                        getContext().getResources().getDrawable(R.drawable.ksad_splash_sound_selector));
                            }
                            soundView.setSelected(false);
                        }
                    }
                });
            }
        }
    };

    /**
     * finishTriggered is shared by onPlayEnd and onPlayProgress, so whichever gets there first
     * calls finishSplash and the other does nothing. skipFormat is read from config once, when the
     * listener is created.
     */
    private VideoPlayListener videoPlayListener = new VideoPlayCallback() {
        private boolean finishTriggered = false;
        private String skipFormat = ConfigFlags.getString(SplashConfigKeys.SKIP_TEXT);

        @Override
        public void onPlayReady() {
            // Reapplies the current sound state once the player is ready.
            if (controller.adController != null) {
                controller.adController.setSoundOn(soundOn, false);
            }
        }

        @Override
        public void onPlayStopped() {
        }

        @Override
        public void onPlayPaused() {
        }

        @Override
        public void onPlayResumed() {
        }

        @Override
        public void onPlayEnd() {
            if (!finishTriggered) {
                controller.finishSplash();
                finishTriggered = true;
            }
        }

        @Override
        public void onVideoCompleted() {
            // videoEnded makes the end handling run only once, even if completion is reported more
            // than once.
            if (!videoEnded) {
                controller.setPlaying(false);
                if (controller.adController != null) {
                    controller.adController.onVideoEnd();
                    controller.adController.setSoundOn(soundOn, true);
                }
                videoEnded = true;
            }
        }

        @Override
        public void onPlayProgress(final long duration, final long position) {
            // 当前播放秒数
            controller.updateCountdown((int) position / 1000);

            // displaySecond is the configured display length capped by the video's whole-second
            // duration. For example, a 5-second setting with a 12400ms video gives min(5, 12) = 5,
            // while a 3900ms video gives 3.
            final int displaySecond = Math.min(adInfo.adSplashInfo.videoDisplaySecond, (int) duration / 1000);
            if (!AdInfoHelper.isNoCountdown(adInfo)) {
                skipView.post(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        // Remaining whole seconds, truncated and never shown below 1. With
                        // displaySecond 5 and position 3200 it is (5000 - 3200) / 1000 = 1; at
                        // 4600 it is 0, which is raised to 1.
                        int second = (int) ((displaySecond * 1000 - position) / 1000);
                        if (second <= 0) {
                            second = 1;
                        }
                        skipView.setCountdownText(StringIntBuilder.build(new StringBuilder(), skipFormat, second));
                    }
                });
            }

            // The splash ends once position/1000 + 0.5 exceeds displaySecond - 1, that is, once
            // position passes displaySecond - 1.5 seconds; for displaySecond 5 this happens past
            // 3500ms. A zero displaySecond, such as a video under one second, or no-countdown mode
            // never ends it here and leaves that to onPlayEnd.
            if (displaySecond > 0 && (position / 1000f) + 0.5 > (displaySecond - 1) && !finishTriggered && !AdInfoHelper.isNoCountdown(adInfo)) {
                controller.finishSplash();
                finishTriggered = true;
            }
        }

        @Override
        public void onPlayError(final int what, final int extra) {
            if (controller != null && controller.adController != null) {
                // Both durations are measured from the same elapsedRealtime reading: the time
                // since the controller's load start and the time since the template's show time.
                long currentPosition = SystemClock.elapsedRealtime();
                SplashMonitor.getInstance().reportPlayback(controller.adTemplate,
                        1,
                        controller.adController.pageType, 2, currentPosition - controller.adController.loadStartTime,
                        currentPosition - controller.adTemplate.showTime);
            }
            if (!destroyed && controller != null) {
                controller.handleError(0, "onMediaPlayError");
            }
        }
    };
}
