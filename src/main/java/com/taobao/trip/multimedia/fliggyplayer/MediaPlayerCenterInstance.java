/*
 * Wraps a MediaPlayCenter so the rest of the player code can drive it through ZenvelixPlayerInner:
 * initZenvelixVideoPlayer builds and configures the center from a parameter object, and most other
 * overrides forward straight to it. Playback events flow back through the inner
 * MediaCenterLifeListener, which relays each one to the inherited lifecycleListener when that is
 * set. A front cover view taken from the parameters is shared by initialization, getCoverView and
 * the listener, which detaches it once playback starts. Initialization must come before any
 * forwarding call or listener registration.
 */
package com.taobao.trip.multimedia.fliggyplayer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.avplayer.DWAspectRatio;
import com.taobao.mediaplay.MediaPlayCenter;
import com.taobao.mediaplay.MediaPlayScreenType;
import com.taobao.mediaplay.player.IMediaLoopCompleteListener;
import com.taobao.mediaplay.player.IMediaPlayLifecycleListener;
import com.taobao.mediaplay.player.MediaAspectRatio;

import mivevan.android.uniapi.UniApi;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Adapts MediaPlayCenter to ZenvelixPlayerInner. The player field stays null until
 * initZenvelixVideoPlayer runs, so every method that reads it throws NullPointerException before
 * then.
 */
public class MediaPlayerCenterInstance extends ZenvelixPlayerInner {
    /**
     * Created only in initZenvelixVideoPlayer; a second call builds a new center and replaces the
     * reference to the earlier one.
     */
    private MediaPlayCenter player;
    /**
     * Cover overlay added on top of the player view during init; stays null when the parameters
     * carry no front cover or it supplies no view.
     */
    private View frontCoverView;

    @Override
    protected View getCoverView() {
        return frontCoverView;
    }

    @Override
    public void hideLoading() {
        // Guarded so hiding the loading indicator before initialization does nothing.
        if (player != null) {
            player.hiddenLoading(true);
        }
    }
    /**
     * Log tag used by the UniApi logging in onVideoComplete2 and onMediaError.
     */
    private final String tag = MediaPlayerCenterInstance.class.getName();

    @Override
    public void addCoverView(View view, FrameLayout.LayoutParams layoutParams) {
        // Without layout params the child gets the container's default params; the cast assumes
        // player.getView() is a ViewGroup and throws ClassCastException otherwise.
        if (layoutParams == null) {
            ((ViewGroup) player.getView()).addView(view);
        } else {
            ((ViewGroup) player.getView()).addView(view, layoutParams);
        }
    }

    @Override
    public void destroy() {
        // release runs before destroy; if release throws, the trace is printed and destroy is
        // skipped.
        try {
            player.release();
            player.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getVideoState() {
        // Playing maps to 1 and everything else to 0, so paused, buffering and stopped all report
        // 0.
        return player.isPlaying() ? 1 : 0;
    }

    @Override
    public View getView() {
        return player.getView();
    }

    @Override
    public void hideController() {
        // The need flag and the visible state change together; showController sets the flag to
        // true before showing, keeping the two in step.
        player.setNeedPlayControlView(false);
        player.hideController();
    }

    @Override
    public void hideCloseView() {

    }

    @Override
    public void hideMiniProgressBar() {
        player.hiddenMiniProgressBar(true);
    }

    @Override
    public void initZenvelixVideoPlayer(ZenvelixVideoPlayer.FgyPlayerParams param) {
        // Each field of the parameter object is handed to the new center as given, with no checks.
        player = new MediaPlayCenter(param.activity);
        player.setMediaId(param.coverUrl);
        player.setMediaUrl(param.videoUrl);
        player.setMediaSource(null);
        player.setMediaType(param.mediaType);

        player.setMute(param.silent);
        player.mute(param.prepareOnStart);
        player.hiddenPlayingIcon(param.showControls);

        // Scenario, player type, business id and cache use are fixed and do not depend on param.
        player.setScenarioType(2);
        player.setPlayerType(3);
        player.setBizCode(param.videoId);

        player.setVideoLoop(param.liveStream);
        player.setBusinessId("Zenvelix");
        player.setUseCache(true);
        player.hiddenThumbnailPlayBtn(false);
        player.hideController();
        player.hiddenMiniProgressBar(param.repeatable);
        player.hiddenLoading(param.muted);
        player.setNeedScreenButton(param.autoStart);
        // Only the three known ratios are translated; any other non-null value leaves
        // mediaAspectRatio null and that null is passed to setMediaAspectRatio, while a null
        // param.aspectRatio skips the call entirely.
        DWAspectRatio mAspectRatio = param.aspectRatio;
        if (mAspectRatio != null) {

            MediaAspectRatio mediaAspectRatio = null;
            if (mAspectRatio == DWAspectRatio.DW_CENTER_CROP) {
                mediaAspectRatio = MediaAspectRatio.DW_CENTER_CROP;
            } else if (mAspectRatio == DWAspectRatio.DW_FIT_CENTER) {
                mediaAspectRatio = MediaAspectRatio.DW_FIT_CENTER;
            } else if (mAspectRatio == DWAspectRatio.DW_FIT_X_Y) {
                mediaAspectRatio = MediaAspectRatio.DW_FIT_X_Y;
            }
            player.setMediaAspectRatio(mediaAspectRatio);
        }
        // The cover is added as the last child, so it draws above the video surface until
        // onMediaStart removes it.
        if (param.frontCover != null) {
            frontCoverView = param.frontCover.getFrontCoverView();
            if (frontCoverView != null) {
                ((ViewGroup) player.getView()).addView((frontCoverView));

            }
        }
    }

    @Override
    public boolean isFullScreen() {
        // Always reports normal screen; toggleScreen does nothing, so this adapter never switches
        // itself to full screen.
        return false;
    }

    @Override
    public boolean isReady() {
        // Readiness is judged by whether the center is playing, so a prepared but paused player
        // reports false.
        return player.isPlaying();
    }

    @Override
    public void mute(boolean mute) {
        player.mute(mute);
    }

    @Override
    public void onProgressChanged() {
        // Any exception from release, including one from a null player, is swallowed without the
        // trace the other handlers here print.
        try {
            player.release();
        } catch (Exception e) {
        }
    }

    @Override
    public void onScreenChanged() {
        try {
            player.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoError2() {
        try {
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoComplete2() {
        try {
            // setup runs before start so playback begins again from a fresh setup after
            // completion; the log records the restart.
            player.setup();
            player.start();
            UniApi.c().i(tag, "start");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeCoverView(View view) {
        // Detaches the view from whatever parent holds it, not only from the player view; a view
        // with no parent is left alone.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void seekTo(int seekTime) {
        player.seekTo(seekTime);
    }

    @Override
    public void setZenvelixLifecycleListener(IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener) {
        // Registers a fresh MediaCenterLifeListener, which reads the inherited lifecycleListener
        // field at each callback rather than at registration.
        player.setMediaLifecycleListener(new MediaCenterLifeListener());
    }

    @Override
    protected void setZenvelixVideoLoopInnerListener() {
        // The anonymous listener reads loopCompleteListener at each loop completion, with no null
        // check.
        player.setMediaLoopCompleteListener(new IMediaLoopCompleteListener() {
            @Override
            public void onLoopCompletion() {
                loopCompleteListener.onLoopCompletion();
            }
        });
    }

    @Override
    public void setShowNotWifiHint(boolean showNotWifiHint) {
        player.setShowNoWifiToast(showNotWifiHint);
    }

    @Override
    public void setToastTopMargin(int topMargin) {

    }

    @Override
    public void showController() {
        player.setNeedPlayControlView(true);
        player.showController();
    }

    @Override
    public void toggleScreen() {
    }

    /**
     * Relays each center callback to lifecycleListener under the matching video name, dropping the
     * event when no listener is set.
     */
    public class MediaCenterLifeListener implements IMediaPlayLifecycleListener {

        @Override
        public void onMediaComplete() {
            if (lifecycleListener != null) {
                lifecycleListener.onVideoComplete();
            }

        }

        @Override
        public void onMediaError(IMediaPlayer iMediaPlayer, int errorType, int errorExtra) {
            if (lifecycleListener != null) {
                lifecycleListener.onVideoError(iMediaPlayer, errorType, errorExtra);
            }
            // Logged whether or not a listener is set.
            UniApi.c().i(tag, "onMediaError: " + errorType + " " + errorExtra);
        }

        @Override
        public void onMediaInfo(IMediaPlayer iMediaPlayer, long type, long extra, long bufferedPos, Object mediaPlayer) {
            if (lifecycleListener != null) {
                // The long type and extra are narrowed with int casts, so values beyond int range
                // wrap, e.g. 4294967297 becomes 1; bufferedPos and mediaPlayer are not passed on.
                lifecycleListener.onVideoInfo(iMediaPlayer, (int) type, (int) extra);
            }
        }

        @Override
        public void onMediaPause(boolean byUser) {
            if (lifecycleListener != null) {
                lifecycleListener.onVideoPause(byUser);
            }
        }

        @Override
        public void onMediaPlay() {
            if (lifecycleListener != null) {
                lifecycleListener.onVideoPlay();
            }
        }

        @Override
        public void onMediaPrepared(IMediaPlayer iMediaPlayer) {
            if (lifecycleListener != null) {
                lifecycleListener.onVideoPrepared(iMediaPlayer);
            }
        }

        @Override
        public void onMediaProgressChanged(int current, int buffer, int total) {
            if (lifecycleListener != null) {
                lifecycleListener.onVideoProgressChanged(current, buffer, total);
            }
        }

        @Override
        public void onMediaScreenChanged(MediaPlayScreenType mediaPlayScreenType) {
            if (lifecycleListener != null) {
                // Only NORMAL and the two full-screen types are forwarded; any other screen type
                // is ignored.
                if (mediaPlayScreenType == MediaPlayScreenType.NORMAL) {
                    lifecycleListener.onVideoNormalScreen();
                } else if (mediaPlayScreenType == MediaPlayScreenType.PORTRAIT_FULL_SCREEN || mediaPlayScreenType == MediaPlayScreenType.LANDSCAPE_FULL_SCREEN) {
                    lifecycleListener.onVideoFullScreen();
                }
            }
        }

        @Override
        public void onMediaSeekTo(int startPos) {
            if (lifecycleListener != null) {
                lifecycleListener.onVideoSeekTo(startPos);
            }
        }

        @Override
        public void onMediaStart() {
            // The cover is detached on the first start, before the listener hears of it; later
            // starts find it has no parent and skip the removal.
            if (frontCoverView != null && frontCoverView.getParent() != null) {
                ((ViewGroup) frontCoverView.getParent()).removeView(frontCoverView);
            }
            if (lifecycleListener != null) {
                lifecycleListener.onVideoStart();
            }
        }
    }

}
