/*
 * Plays a video through MediaPlayer and draws it on a TextureView, as a BaseVideoView that reports
 * each step through the base class notify callbacks. initPlayer builds the texture view and
 * registers this object for texture and activity lifecycle events. Once a texture is available it
 * is wrapped in a Surface, the player is opened, and onPrepared either restores an earlier state
 * or starts playback. The integer playState, together with the base fields restoreState,
 * suspended, looping and savedPosition, decides what each call does. While playing, a Handler
 * posts message 0 to itself every progressDelay ms and each tick reports progress; close stops
 * that loop and unregisters the lifecycle callbacks.
 */
package com.taobao.trip.multimedia.avplayer.video;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taobao.trip.multimedia.avplayer.common.IDWSurfaceTextureListener;
import com.taobao.trip.multimedia.avplayer.common.IMediaSeekListener;
import com.taobao.trip.multimedia.utils.DWLogUtils;
import com.taobao.trip.multimedia.utils.DWSystemUtils;
import com.taobao.trip.multimedia.utils.FragmentUtils;
import com.taobao.trip.multimedia.utils.MeasureHelper;

import mivevan.android.uniapi.UniApi;

/**
 * 通过TextureView来实现视频的展示
 */
public class TextureVideoView extends BaseVideoView implements TextureView.SurfaceTextureListener, Application.ActivityLifecycleCallbacks,
        Handler.Callback {

    private static final String TAG = "TextureVideoView";

    /**
     * Values of playState and restoreState; several methods treat ERROR, STOPPED, RELEASED and
     * COMPLETED as states in which the progress loop must stop.
     */
    private static final int STATE_INITIAL = 0;
    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSED = 2;
    private static final int STATE_ERROR = 3;
    private static final int STATE_COMPLETED = 4;
    private static final int STATE_PREPARED = 5;
    private static final int STATE_STOPPED = 6;
    private static final int STATE_RELEASED = 7;
    private static final int STATE_PREPARING = 8;

    /**
     * Told about every new frame in onSurfaceTextureUpdated.
     */
    private IDWSurfaceTextureListener surfaceTextureListener;
    /**
     * Called after the player's seek-complete callback, once the progress loop has been
     * rescheduled.
     */
    IMediaSeekListener seekListener;

    private MediaPlayer mediaPlayer;

    private TextureView textureView;

    private AudioManager audioManager;

    /**
     * Kept after the view drops its texture, so onSurfaceTextureAvailable can attach the same
     * texture again.
     */
    private SurfaceTexture surfaceTexture;

    /**
     * Set by setLooping2; while true, a fresh onPrepared skips notifyPrepared.
     */
    private boolean paused;

    /**
     * Makes the next restoring onPrepared report notifyStart instead of notifyPlay, when playback
     * was resumed from a completed state.
     */
    boolean resumePending;

    /**
     * Null after close, which ends the progress loop in both scheduleProgressUpdate and
     * handleMessage.
     */
    private Handler progressHandler;

    /**
     * Adapter built in the constructor that exposes this view's surface and size through the
     * SurfaceHolder interface.
     */
    private SurfaceHolder surfaceHolder;

    /**
     * True only on two fixed device models from one maker; it changes how setMuted handles
     * looping.
     */
    private final boolean samsungWorkaround;
    /**
     * Once set by setMuted it stays true, and from then on onCompletion restarts the player
     * instead of completing.
     */
    private boolean loopOnComplete = false;

    /**
     * Total length in ms, read from the player once and kept while positive.
     */
    private int cachedDuration;
    /**
     * Looping flag applied to the player only when openMediaPlayer runs.
     */
    private boolean looping2;
    /**
     * Visibility of the hosting activity, used by onPrepared when there is no top fragment.
     */
    private boolean activityVisible = true;

    /**
     * 进度更新的时间间隔：毫秒
     */
    private static int progressDelay = 25;
    private boolean showProgress;

    TextureVideoView(Context context, boolean isShowProgress) {
        super(context);
        String d = android.os.Build.MODEL;
        // Compares the build model and manufacturer against fixed strings; both must match.
        samsungWorkaround = ("GT-I9500".equals(d) ||
                "SM-N9006".equals(d)) && "samsung".equals(android.os.Build.MANUFACTURER);
        // Only getSurface, getSurfaceFrame, isCreating and setFixedSize do anything; the callback
        // and format methods are no-ops and lockCanvas returns null.
        surfaceHolder = new SurfaceHolder() {
            @Override
            public Surface getSurface() {
                return surface;
            }

            @Override
            public Rect getSurfaceFrame() {
                // contentType and bufferState hold the video width and height written by
                // onVideoSizeChanged.
                bounds.set(0, 0, contentType, bufferState);
                return bounds;
            }

            @Override
            public boolean isCreating() {
                // Reports true whenever a surface exists, not only while one is being created.
                return surface != null;
            }

            @Override
            public void setFixedSize(int width, int height) {
                if (DWSystemUtils.isDebuggable()) {
                    DWLogUtils.logDebugWithTag(TAG, "setFixedSize >>> width:" + width + ", height:" + height);
                }
                // Re-measures only when the texture's size differs from the requested size; the
                // new measurement uses the stored video size, not the arguments.
                if (textureView.getWidth() != width || textureView.getHeight() != height) {
                    updateVideoSize(contentType, bufferState);
                }
            }

            @Override
            public void addCallback(SurfaceHolder.Callback callback) {
            }

            @Override
            public Canvas lockCanvas() {
                return null;
            }

            @Override
            public Canvas lockCanvas(Rect dirty) {
                return null;
            }

            @Override
            public void removeCallback(SurfaceHolder.Callback callback) {
            }

            @Override
            public void setFormat(int format) {
            }

            @Override
            public void setKeepScreenOn(boolean screenOn) {
            }

            @Override
            public void setSizeFromLayout() {
            }

            @Override
            public void setType(int type) {
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
            }
        };
        // Messages from this handler come back to handleMessage on the thread that built the view.
        progressHandler = new Handler(this);
        showProgress = isShowProgress;
        if (!showProgress) {
            progressDelay = 100;
        }
    }


    /*
    Opens the MediaPlayer once the uri and the context are set.
     */
    private void openMediaPlayer() {
        if (uri != null && context != null) {
            mediaPlayer = MediaPlayerManager.getInstance().preparePlayer(this);
            // looping2 takes effect only here, so setMuted called after opening waits for the next
            // open.
            mediaPlayer.setLooping(looping2);

            // A negative volume means none was set; otherwise it is applied to both channels,
            // unless the state is released or error.
            if (volume >= 0.0f && mediaPlayer != null) {
                if (playState != STATE_RELEASED && playState != STATE_ERROR) {
                    mediaPlayer.setVolume(volume, volume);
                }
            }
        }
    }

    /**
     * Removes only message 0, so the handler stays usable for the next scheduleProgressUpdate.
     */
    private void stopProgressUpdate() {
        if (progressHandler != null) {
            progressHandler.removeMessages(0);
        }
    }

    /**
     * 进度消息发送器
     */
    final void scheduleProgressUpdate() {
        // No ticks are posted once playback has ended, stopped, failed or been released.
        if (getPlayState() == STATE_ERROR
                || getPlayState() == STATE_STOPPED
                || getPlayState() == STATE_RELEASED
                || getPlayState() == STATE_COMPLETED) {
            return;
        }
        if (progressHandler != null) {
            // Clearing first keeps at most one tick queued, so repeated calls do not speed the
            // loop up; at 25 ms this gives about 40 reports per second.
            progressHandler.removeMessages(0);
            progressHandler.sendEmptyMessageDelayed(0, progressDelay);
        }
    }

    @Override
    public void setLooping2(boolean isLooping) {
        boolean oldVal = autoPlay;
        // Parsed as (oldVal && !isLooping) ? isLooping : oldVal, which equals oldVal && isLooping;
        // for example, true with false gives false, and false with anything stays false.
        autoPlay = oldVal && !isLooping ? isLooping : oldVal;
        paused = isLooping;
        if (DWSystemUtils.isDebuggable()) {
            DWLogUtils.logDebugWithTag(TAG, "pauseVideo >>> play state:" + playState);
        }

        // Pauses only a playing player; playState itself is left unchanged here.
        if (mediaPlayer != null && playState == STATE_PLAYING) {
            mediaPlayer.pause();
            MediaPlayerManager.getInstance().refreshPlayers();
            notifyPause(isLooping);
            stopProgressUpdate();
        }
    }

    @Override
    public void pause() {
        // Only forwards to a base notification and touches no player state; the same holds for
        // resume, releasePlayer and prepare.
        notifyFullScreen();
    }

    @Override
    public void resume() {
        notifyNormalScreen();
    }

    @Override
    public void stopPlayback() {
        // Sets autoPlay and turns a paused restoreState into playing, so a later restore resumes
        // instead of staying paused.
        updatePlayState();
        // When suspended, playback restarts through a new prepare; onPrepared then sees
        // restoreState PLAYING and starts the progress loop.
        if (suspended) {
            if (restoreState == STATE_COMPLETED) {
                resumePending = true;
            }
            restoreState = STATE_PLAYING;
            initMediaPlayer();
            return;
        }
        try {
            if (DWSystemUtils.isDebuggable()) {
                DWLogUtils.logDebugWithTag(TAG, "playVideo >>> play state:" + playState);
            }
            // Starts the player only if looping was set by updateLayout and the player is paused,
            // prepared or completed; other states are ignored.
            if (mediaPlayer != null && looping) {
                if (playState == STATE_PAUSED ||
                        playState == STATE_PREPARED ||
                        playState == STATE_COMPLETED
                        ) {
                    this.mediaPlayer = MediaPlayerManager.getInstance().getPlayer(this);
                    this.mediaPlayer.start();
                    // Restarting from completed counts as a start, resuming from paused or
                    // prepared counts as play.
                    if (playState == STATE_COMPLETED) {
                        notifyStart();
                    } else {
                        notifyPlay();
                    }
                    scheduleProgressUpdate();
                }
            }
        } catch (Exception e) {
            DWLogUtils.logErrorWithTag(TAG, "playVideo >>> " + e.getMessage());
        }
    }

    @Override
    public void releasePlayer() {
        notifyPreFullScreen();
    }

    @Override
    public void prepare() {
        notifyPreNormalScreen();
    }

    @Override
    public void seekTo3(int millis) {
        // Progress stops during the seek; the seek-complete listener starts it again, so if no
        // seek is issued the loop stays stopped until something else schedules it.
        stopProgressUpdate();
        if (mediaPlayer != null) {
            if (playState != STATE_RELEASED &&
                    playState != STATE_ERROR &&
                    playState != STATE_STOPPED) {
                mediaPlayer = MediaPlayerManager.getInstance().getPlayer(this);
                mediaPlayer.seekTo(millis);
                // Set again on every seek; MediaPlayer keeps only the last listener.
                mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mediaPlayer) {
                        scheduleProgressUpdate();
                        if (seekListener != null) {
                            seekListener.onSeekComplete(mediaPlayer);
                        }
                    }
                });
            }
        }
        // No seek notification is sent in the completed state, even though the seek itself is
        // issued.
        if (playState != STATE_COMPLETED) {
            notifySeekTo(millis);
        }
    }

    @Override
    public void setVolume(float volume) {
        // Writes the value as the window's screen brightness, which the platform reads as 0 to 1,
        // with a negative value meaning the default; context must be an Activity or the cast
        // throws.
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.screenBrightness = volume;
        window.setAttributes(params);
    }

    @Override
    public void setMuted(boolean loop) {
        // On the flagged devices, native looping is turned off and onCompletion restarts the
        // player by hand instead.
        if (samsungWorkaround && loop) {
            loopOnComplete = true;
            looping2 = false;
        } else {
            looping2 = loop;
        }
    }

    @Override
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public void start4() {
        // Detaches from the manager and forgets the player, resetting the saved position so a
        // later prepare does not seek.
        MediaPlayerManager.getInstance().removePlayer(this);
        mediaPlayer = null;
        playState = STATE_STOPPED;
        savedPosition = 0;
        notifyClose();
    }

    @Override
    public void setSpeed(float volume) {
        // Stored first so that openMediaPlayer can apply it if no usable player exists yet.
        this.volume = volume;
        if (this.mediaPlayer != null && playState != STATE_RELEASED && playState != STATE_ERROR) {
            this.mediaPlayer.setVolume(volume, volume);
        }
    }

    @Override
    public void close() {
        if (progressHandler != null) {
            // Drops every pending tick and nulls the handler, so neither the scheduler nor
            // handleMessage can post again.
            progressHandler.removeCallbacksAndMessages(null);
            progressHandler = null;
        }
        MediaPlayerManager.getInstance().removePlayer(this);
        DWSystemUtils.application.unregisterActivityLifecycleCallbacks(this);
        // RELEASED makes onSurfaceTextureAvailable return early and stops any further progress
        // scheduling.
        playState = STATE_RELEASED;
        try {
            if (surface != null) {
                surface.release();
                surface = null;
            }
        } catch (Exception e) {
            DWLogUtils.logError(e);
        }
    }

    @Override
    public void setDisplayMode(int volume) {
        if (audioManager != null) {
            // Sets the music stream volume index; flag 0 shows no system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
    }

    @Override
    public float getPlaybackSpeed() {
        // Returns the window's screen brightness, the value written by setVolume.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        return params.screenBrightness;
    }

    @Override
    public void updateLayout() {
        if (DWSystemUtils.isDebuggable()) {
            DWLogUtils.logDebugWithTag(TAG, "startVideo >>> play state:" + playState);
        }
        // looping marks that playback was asked for; onPrepared and onSurfaceTextureAvailable
        // start the player only while it is true.
        looping = true;
        updatePlayState();
        // Cleared so that onPrepared does not seek back to a position saved when the texture was
        // destroyed.
        savedPosition = 0;
        if (suspended) {
            if (restoreState == STATE_COMPLETED) {
                resumePending = true;
            }
            restoreState = STATE_PLAYING;
            initMediaPlayer();
            return;
        }

        //If it is idle, we need to create a media player.
        if (isIdleState(playState) && surface != null) {
            openMediaPlayer();
            playState = STATE_PREPARING;
            suspended = false;
        }
        //Otherwise, if it is already prepared, we can start it
        else if (mediaPlayer != null && playState == STATE_PREPARED) {
            // The player is fetched again from the manager before starting, as in the other start
            // paths.
            this.mediaPlayer = MediaPlayerManager.getInstance().getPlayer(this);
            this.mediaPlayer.start();
            notifyStart();
            scheduleProgressUpdate();
        }
    }

    @Override
    public int getDuration() {
        // In these states the player is not queried and the last cached value is returned.
        if (playState == STATE_RELEASED ||
                playState == STATE_PREPARING ||
                playState == STATE_STOPPED ||
                playState == STATE_ERROR) {
            return bufferPercent;
        }
        // Returns the player's current position in ms and caches it in bufferPercent, which the
        // states above return.
        bufferPercent = mediaPlayer == null ? bufferPercent : mediaPlayer.getCurrentPosition();
        return bufferPercent;
    }

    @Override
    public int getCurrentPosition() {
        if (playState == STATE_PREPARED || playState == STATE_PLAYING ||
                playState == STATE_COMPLETED || playState == STATE_PAUSED
                ) {
            if (mediaPlayer != null) {
                // The player's length is read only while cachedDuration is zero or below; once
                // positive it is kept and not read again.
                cachedDuration = cachedDuration <= 0 ? mediaPlayer.getDuration() : cachedDuration;
            }
        }
        return cachedDuration;
    }

    @Override
    public int getBufferPercent() {
        // Returns the maximum music stream volume index, or 0 before initPlayer has created the
        // audio manager.
        return audioManager != null ? audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : 0;
    }

    public void initMediaPlayer() {
        // Resets to INITIAL before asking the manager for a player; onPrepared later finishes the
        // restore using restoreState.
        playState = STATE_INITIAL;
        this.mediaPlayer = MediaPlayerManager.getInstance().tryPreparePlayer(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            // Reports only while the texture is drawable and the state is PLAYING, but the loop
            // below keeps ticking in other live states such as paused.
            if (textureView.isAvailable() && playState == STATE_PLAYING) {
                if (showProgress) {
                    int duration = getDuration();
                    if (duration >= 0) {
                        // f and progress only feed the debug log; the report below passes
                        // getDuration (position), rotation and getCurrentPosition (length).
                        float f = 0f;
                        int progress = 0;
                        int currentPosition = getCurrentPosition();
                        int rotation = 0;
                        if (currentPosition > 0) {
                            f = (duration * 1.0f / currentPosition) * 1000;
                            progress = (int) Math.ceil(f);
                            rotation = getVideoRotation();
                        }
                        if (DWSystemUtils.isDebuggable()) {
                            DWLogUtils.logDebugWithTag(TAG, "updateSeekBarProgress >>> currentPosition: " + duration + ", progress : " + progress + ", progressF:" + f);
                        }
                        notifyProgressChanged(duration, rotation, currentPosition);
                    }

                } else {
                    // With progress hidden each tick still fires, but it carries -1 in all three
                    // places.
                    notifyProgressChanged(-1, -1, -1);
                }

            }
            if (getPlayState() == STATE_ERROR
                    || getPlayState() == STATE_STOPPED
                    || getPlayState() == STATE_RELEASED
                    || getPlayState() == STATE_COMPLETED) {
                return false;
            }
            if (progressHandler != null) {
                // Reposts without clearing first, unlike scheduleProgressUpdate; ends when a
                // terminal state is reached or close has nulled the handler.
                progressHandler.sendEmptyMessageDelayed(0, progressDelay);
            }
        }
        return false;
    }

    public void updatePlayState() {
        autoPlay = true;
        // Only PAUSED is mapped to PLAYING; other restore states pass through unchanged.
        restoreState = restoreState == STATE_PAUSED ? STATE_PLAYING : restoreState;
    }

    public void setMediaSeekListener(IMediaSeekListener listener) {
        this.seekListener = listener;
    }

    public void setSurfaceTextureListener2(IDWSurfaceTextureListener listener) {
        surfaceTextureListener = listener;
    }

    public void updateVideoSize(int width, int height) {
        // Zero or negative sizes are ignored, so an unknown video size never reaches the measure
        // helper.
        if (width > 0 && height > 0) {
            measureHelper.setVideoSize(width, height);
            textureView.requestLayout();
        }
    }

    @Override
    public View getVideoView() {
        return textureView;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the activity this view was created with is tracked.
        if (this.context == activity) {
            activityVisible = false;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (this.context == activity) {
            activityVisible = true;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        if (DWSystemUtils.isDebuggable()) {
            DWLogUtils.logDebugWithTag(TAG, "onBufferingUpdate >>> percent:" + i);
        }
        // Stores the buffered percentage, which MediaPlayer gives as 0 to 100, in videoRotation.
        videoRotation = i;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Completion is handled only while PLAYING, so a completion arriving in any other state is
        // dropped.
        if (playState != STATE_PLAYING) {
            return;
        }
        MediaPlayerManager.getInstance().refreshPlayers();

        int currentPosition = getCurrentPosition();
        //此处是为了再调用一次onPlayProgress告诉caller播放进度
        if (currentPosition >= 0) {
            // getCurrentPosition returns the cached length, so both ends of this report carry it;
            // for a 60000 ms clip the call is (60000, rotation, 60000).
            int duration = getCurrentPosition();
            int rotation = 0;
            if (duration > 0) {
                rotation = getVideoRotation();
            }
            notifyProgressChanged(currentPosition, rotation, duration);
        }
        //With the looping workaround the player is restarted by hand instead of completing.
        if (loopOnComplete && this.mediaPlayer != null) {
            try {
                // In this branch the progress loop keeps running and no completion is reported.
                this.mediaPlayer.start();
            } catch (Exception ex) {
                UniApi.getLogger().e(TAG, ex.toString());
            }
        } else {
            notifyComplete();
            stopProgressUpdate();
        }
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (DWSystemUtils.isDebuggable()) {
            DWLogUtils.logErrorWithTag(TAG, "onError >>> what: " + what + ", extra :" + extra);
        }
        MediaPlayerManager.getInstance().refreshPlayers();
        try {
            if (this.mediaPlayer != null) {
                // Stop and reset return the player to its idle state; a failure there is only
                // logged, so notifyError still runs.
                this.mediaPlayer.stop();
                this.mediaPlayer.reset();
            }
        } catch (Exception ex) {
            UniApi.getLogger().w(TAG, ex);
        }
        notifyError(mediaPlayer, what, extra);
        return true;    //We handled the error, don't call onCompletion
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        notifyInfo(mediaPlayer, what, extra);
        // False tells MediaPlayer that this info event was not consumed.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (DWSystemUtils.isDebuggable()) {
            DWLogUtils.logDebugWithTag(TAG, "onPrepared >>> play state:" + playState);
        }
        // A true result means the manager is restoring an earlier session, and restoreState
        // selects what to report.
        if (MediaPlayerManager.getInstance().restorePlayback(this)) {
            if (restoreState == STATE_PAUSED) {
                playState = STATE_PAUSED;
            } else if (restoreState == STATE_COMPLETED) {
                playState = STATE_COMPLETED;
            } else if (restoreState == STATE_PLAYING) {
                scheduleProgressUpdate();
                if (resumePending) {
                    notifyStart();
                } else {
                    notifyPlay();
                }
            } else if (restoreState == STATE_PREPARED) {
                notifyPrepared(mediaPlayer);
            }
            // Clears the restore request and the resume flag so the next prepare is treated as
            // fresh.
            setRestoreState(-1);
            resumePending = false;
            return;
        }
        if (!paused) {
            notifyPrepared(mediaPlayer);
        }

        // context must be a FragmentActivity; a visible top fragment counts as visible, and
        // otherwise the activity's resume state decides.
        Fragment fragment = FragmentUtils.getTopFragment((FragmentActivity) context);
        boolean activityResume;
        if (fragment != null) {
            activityResume = !fragment.isHidden();
        } else {
            activityResume = activityVisible;
        }
        // Auto-starts only if playback was requested and the screen part is visible, so a prepare
        // finishing in the background leaves the player prepared.
        if (looping && this.mediaPlayer != null && activityResume) {
            this.mediaPlayer.start();
            notifyStart();
            scheduleProgressUpdate();
        }

        // Returns to the position saved when the texture was destroyed; updateLayout and start4
        // clear it to 0 to skip this.
        if (savedPosition > 0 && this.mediaPlayer != null) {
            this.mediaPlayer.seekTo(savedPosition);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (DWSystemUtils.isDebuggable()) {
            DWLogUtils.logDebugWithTag(TAG, "onSurfaceTextureAvailable");
        }
        // After close the view ignores new textures and does not reopen the player.
        if (playState == STATE_RELEASED) {
            return;
        }
        videoWidth = width;
        videoHeight = height;
        this.surface = surface;
        if (this.surfaceTexture != null) {
            // Re-attaches the kept texture so the view reuses the earlier buffer instead of the
            // new one.
            textureView.setSurfaceTexture(this.surfaceTexture);
        }
        // A Surface is built only the first time, and the texture it wraps is kept for later
        // re-attachment.
        if (surface == null) {
            surface = new Surface(surfaceTexture);
            this.surfaceTexture = surfaceTexture;
        }
        if (looping && !suspended) {
            // Opens only from INITIAL and only when playback was requested and not suspended.
            if (playState != STATE_STOPPED && playState == STATE_INITIAL) {
                openMediaPlayer();
                playState = STATE_PREPARING;
            }
        }

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (DWSystemUtils.isDebuggable()) {
            DWLogUtils.logDebugWithTag(TAG, "onSurfaceTextureDestroyed");
        }
        if (playState != STATE_PREPARED) {
        }
        // getDuration returns the current position, so this saves where playback was for
        // onPrepared's seek.
        savedPosition = getDuration();
        // Returning false keeps the texture alive instead of letting TextureView release it, which
        // lets onSurfaceTextureAvailable attach it again.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        if (DWSystemUtils.isDebuggable()) {
            DWLogUtils.logDebugWithTag(TAG, "--->onSurfaceTextureSizeChanged >>> width:" + width + "，height:" + height);
        }
        // Stores the view's new size, not the video's.
        videoWidth = width;
        videoHeight = height;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        if (surfaceTextureListener != null) {
            surfaceTextureListener.updated(this);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (DWSystemUtils.isDebuggable()) {
            DWLogUtils.logDebugWithTag(TAG, "onVideoSizeChanged >>> width:" + width + ", height:" + height);
        }
        // The size is read from the player rather than the arguments and kept in contentType and
        // bufferState, which getSurfaceFrame reports.
        contentType = mp.getVideoWidth();
        bufferState = mp.getVideoHeight();
        // A zero size, which MediaPlayer reports while it has no video size yet, skips the layout
        // update.
        if (contentType != 0 && bufferState != 0) {
            surfaceHolder.setFixedSize(contentType, bufferState);
            textureView.requestLayout();
        }
    }

    @Override
    protected void initPlayer() {
        // Must run before any method that uses textureView or audioManager; the lifecycle
        // registration is undone in close.
        measureHelper = new MeasureHelper();
        textureView = new DWTextureView(context, measureHelper);
        textureView.setSurfaceTextureListener(this);
        DWSystemUtils.application.registerActivityLifecycleCallbacks(this);
        if (audioManager == null) {
            audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        }
    }

    @Override
    public boolean isPlaying() {
        // True only with a player, a state outside INITIAL, PREPARING, RELEASED, ERROR and
        // STOPPED, and the player itself reporting playback.
        return mediaPlayer != null ? playState != STATE_INITIAL && playState != STATE_PREPARING
                && playState != STATE_RELEASED && playState != STATE_ERROR
                && playState != STATE_STOPPED
                && mediaPlayer.isPlaying() : false;
    }

    @Override
    public int getVolume() {
        // Gets its own AudioManager each call, so it works even before initPlayer.
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * The other lifecycle callbacks do nothing; only paused and resumed affect playback, through
     * activityVisible.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }
}
