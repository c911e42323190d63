/*
 * Plays a muted, non-looping video with a cover image layered above the player. startPlayback
 * requires this view's pid to appear in the pids string from the latest
 * action_banner_pager_selected broadcast, and either a remote config switch allowing any network
 * or an active Wi-Fi connection. Detaching, hiding, screen-off, errors and broadcasts that leave
 * out this pid pause and release the player; a detach during playback sets a flag that retries
 * playback on the next attach. The start callback hides the cover after 200 ms, and the pause
 * callback logs how long the run lasted along with the URLs, pid and ifs hash.
 */
package com.taobao.alimama.component.view.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taobao.alimama.cpm.ifs.NEW_IfsCommitter;
import com.taobao.alimama.utils.KeySteps;
import com.taobao.alimama.utils.UserTrackLogs;
import com.taobao.muniontaobaosdk.util.SdkUtil;
import com.taobao.muniontaobaosdk.util.TaoLog;
import com.taobao.orange.OrangeConfig;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoViewConfig;

import app.util.StringBuilderFactory2;
import app.util.StringIntConcat;
import app.util.StringLongConcat;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CpmVideoView extends FrameLayout {
    private TaoLiveVideoView player;
    private ImageView coverView;
    private String videoUrl;
    private String ifsUrl;
    private String ifsHash;
    /**
     * Matched by substring against the broadcast pids string in startPlayback and in the receiver.
     */
    private String pid;
    /**
     * 在广播事件中用于判断哪些组件可以播放
     */
    private String pids = "";
    /**
     * 标记恢复播放
     */
    private boolean needRestorePlayer = false;
    /**
     * 开始播放的时间
     */
    private long playStartTime = -1;

    public CpmVideoView(@NonNull Context context) {
        super(context);
        initPlayer();
    }

    public CpmVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPlayer();
    }

    public CpmVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer();
    }

    /**
     * The player is added at index 0 and the cover at index 1, so the cover draws above the video.
     */
    private void initPlayer() {
        player = new TaoLiveVideoView(getContext());
        player.setMuted(true);
        player.setLooping(false);
        TaoLiveVideoViewConfig config = new TaoLiveVideoViewConfig("AdSdkCpm");
        config.b = 2;
        config.c = 2;
        config.o = "AdSdkCpm";
        config.a = 3;
        config.l = false;
        player.initConfig(config);
        // Any playback error pauses and releases the player and logs both codes; returning false
        // means the error is not reported as handled.
        player.registerOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
                pausePlayback();
                UserTrackLogs.trackAdLog("video_component_error",
                        StringBuilderFactory2.newBuilder("videoURL=").append(videoUrl).toString(),
                        StringIntConcat.concatInt("error_code=", i),
                        StringIntConcat.concatInt("extra=", i1),
                        StringBuilderFactory2.newBuilder("pid=").append(pid).toString());
                return false;
            }
        });
        player.registerOnStartListener(new TaoLiveVideoView.OnStartListener() {
            @Override
            public void b(IMediaPlayer iMediaPlayer) {
                TaoLog.Logd("CpmVideoView", StringBuilderFactory2.newBuilder("onMediaStart ").append(pid).toString());
                // Start time in uptime milliseconds, read by the pause listener to compute this
                // run's duration.
                playStartTime = SystemClock.uptimeMillis();
                if (coverView.getVisibility() == VISIBLE) {
                    // The cover is hidden 200 ms after start rather than immediately, and only if
                    // it is currently visible.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            coverView.setVisibility(GONE);
                        }
                    }, 200);
                }
            }
        });
        player.registerOnPauseListener(new TaoLiveVideoView.OnPauseListener() {
            @Override
            public void a(IMediaPlayer iMediaPlayer) {
                TaoLog.Logd("CpmVideoView", StringBuilderFactory2.newBuilder("onMediaPause ").append(pid).toString());
                // -1 means no start since the last report, so a second pause without a new start
                // logs nothing; e.g. start at uptime 10000 and pause at 14500 logs
                // play_duration=4500.
                if (playStartTime != -1) {
                    long playDuration = SystemClock.uptimeMillis() - playStartTime;
                    UserTrackLogs.trackAdLog("cpm_video_statistics",
                            StringLongConcat.concatLong("play_duration=", playDuration),
                            StringBuilderFactory2.newBuilder("video_url=").append(videoUrl).toString(),
                            StringBuilderFactory2.newBuilder("ifs_url=").append(ifsUrl).toString(),
                            StringBuilderFactory2.newBuilder("pid=").append(pid).toString(),
                            StringBuilderFactory2.newBuilder("ifs_hash=").append(ifsHash).toString());
                    KeySteps.record("cpm_video_statistics",
                            StringLongConcat.concatLong("play_duration=", playDuration),
                            StringBuilderFactory2.newBuilder("video_url=").append(videoUrl).toString(),
                            StringBuilderFactory2.newBuilder("ifs_url=").append(ifsUrl).toString(),
                            StringBuilderFactory2.newBuilder("pid=").append(pid).toString(),
                            StringBuilderFactory2.newBuilder("ifs_hash=").append(ifsHash).toString());
                    // Reset so the same run is never reported twice.
                    playStartTime = -1;
                }
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        addView(player, 0, layoutParams);

        coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(coverView, 1, layoutParams);
    }

    /**
     * Every pause request, including from the error listener and broadcasts, both pauses and
     * releases the player.
     */
    private void pausePlayback() {
        if (player != null) {
            player.pause();
            player.release(false);
        }
    }

    /**
     * Does nothing if there is no player, it is already playing, no pids broadcast has arrived
     * yet, or the pids string does not contain this pid.
     */
    private void startPlayback() {
        if (player != null
                && !player.isPlaying()
                && !TextUtils.isEmpty(pids)
                && pids.contains(pid)) {
            // The remote switch cpm_play_video_for_4g defaults to on; any other value limits
            // playback to Wi-Fi and shows the cover on other networks or with no active network.
            if (TextUtils.equals("on",
                    OrangeConfig.getInstance().getConfig("alimama_ad",
                            "cpm_play_video_for_4g", "on"))) {
                player.start();
            } else {
                ConnectivityManager cm = (ConnectivityManager) getContext().
                        getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
                boolean isWifi = (activeNetInfo != null
                        && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI);
                if (isWifi) {
                    TaoLog.Logd("CpmVideoView",
                            StringBuilderFactory2.newBuilder("video is about to play ").append(pid).toString());
                    player.start();
                } else {
                    coverView.setVisibility(VISIBLE);
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Retries only when onDetachedFromWindow paused an active video; the flag is cleared even
        // if startPlayback declines to play.
        if (player != null && needRestorePlayer) {
            startPlayback();
            needRestorePlayer = false;
        }
        // Registered on every attach and removed on detach, so the receiver only acts while the
        // view is in a window.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction("action_banner_pager_selected");

        getContext().registerReceiver(screenReceiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TaoLog.Logd("CpmVideoView", "onDetachedFromWindow");
        // The restore flag is set only if the video was playing at the moment of detach.
        if (player != null && player.isPlaying()) {
            TaoLog.Logd("CpmVideoView", "onDetachedFromWindow needRestorePlayer");
            needRestorePlayer = true;
            pausePlayback();
        }
        // unregisterReceiver throws if the receiver is not registered; the failure is only logged.
        try {
            getContext().unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            TaoLog.Loge("CpmVideoView", "unregister receiver error=" + e);
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (player == null) {
            return;
        }
        // changedView may be this view or an ancestor; any visibility but VISIBLE pauses a playing
        // video, while VISIBLE retries playback under the usual checks.
        if (visibility == VISIBLE) {
            TaoLog.Logd("CpmVideoView", StringBuilderFactory2.newBuilder("onVisibilityChanged try to play ").append(pid).toString());
            startPlayback();
        } else {
            if (player.isPlaying()) {
                TaoLog.Logd("CpmVideoView", StringBuilderFactory2.newBuilder("onVisibilityChanged pause ").append(pid).toString());
                pausePlayback();
            }
        }
    }

    public void setCoverImage(Bitmap bitmap) {
        coverView.setImageDrawable(new BitmapDrawable(bitmap));
    }

    /**
     * ifsUrl and the ifsHash computed from it by SdkUtil.f are read only by the pause statistics
     * log.
     */
    public void setIfsUrl(String ifsUrl) {
        this.ifsUrl = ifsUrl;
        int committerFlag = NEW_IfsCommitter.flag;
        ifsHash = SdkUtil.f(ifsUrl);
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Hands the path to the player at once, but playback waits for startPlayback.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        if (player != null) {
            player.setVideoPath(videoUrl);
        }
    }

    /**
     * Screen-off pauses and shows the cover; unlock retries playback under the usual pid and
     * network checks; the pager broadcast replaces pids and then plays or pauses this view
     * depending on whether its pid is listed.
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (player == null) return;
            final String action = intent.getAction();

            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                TaoLog.Logd("CpmVideoView", StringBuilderFactory2.newBuilder("ACTION_SCREEN_OFF pause ").append(pid).toString());
                pausePlayback();
                coverView.setVisibility(VISIBLE);
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                startPlayback();
            } else if ("action_banner_pager_selected".equals(action)) {
                // A missing extra makes pids null, which TextUtils.isEmpty treats as empty, so
                // this view pauses.
                pids = intent.getStringExtra("pids");
                if (!TextUtils.isEmpty(pids) && pids.contains(pid)) {
                    TaoLog.Logd("CpmVideoView", StringBuilderFactory2.newBuilder("broadcast try to play ").append(pid).toString());
                    startPlayback();
                } else {
                    TaoLog.Logd("CpmVideoView", StringBuilderFactory2.newBuilder("broadcast try to pause ").append(pid).toString());
                    pausePlayback();
                }
            }
        }
    };
}
