/*
 * Shows a video in a layer added on top of the hosting activity's decor view, with a close button
 * that takes it down again. Only the Activity constructor inflates the layout, wires the close
 * button and keeps the activity, and playVideo needs that activity to build the player and attach.
 * playVideo saves the window's current system UI flags and switches to immersive mode. It then
 * builds a player from the URL, puts the player's view in this layout and moves this layout into
 * the decor view. Closing restores the saved flags, detaches the layout and tells the
 * VideoStateListener, and player full or normal screen events reach the same listener through
 * VideoListener.
 */
package com.taobao.trip.commonbusiness.commonrate.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zenvelix.fast.R;
import com.taobao.avplayer.DWAspectRatio;
import com.taobao.trip.commonbusiness.utils.ScreenUtils;
import com.taobao.trip.commonui.OnSingleClickListener;
import com.taobao.trip.commonui.widget.IconFontTextView;
import com.taobao.trip.multimedia.fliggyplayer.ZenvelixVideoPlayer;
import com.taobao.trip.multimedia.fliggyplayer.IZenvelixVideoLifecycleListener;

import mivevan.android.uniapi.UniApi;

public class VideoPlayView extends FrameLayout {

    /**
     * Assigned only by playVideo, so it stays null until a non-empty URL is played on an
     * activity-backed instance; the attach, detach and completion handlers skip their work while
     * it is null.
     */
    private ZenvelixVideoPlayer mediaPlayer;
    private static final String TAG = VideoPlayView.class.getSimpleName();

    /**
     * Host callbacks: full and normal screen are forwarded from the player's lifecycle events, and
     * close comes from the close button.
     */
    public interface VideoStateListener {
        void onVideoFullScreen();

        void onVideoNormalScreen();

        void onClosePlayerView();
    }

    private Activity mActivity;
    private IconFontTextView mCloseButton;
    private VideoStateListener mStateListener;

    /**
     * These constructors leave mActivity null and inflate nothing, so playVideo returns before
     * building a player and mCloseButton stays null.
     */
    public VideoPlayView(Context context) {
        super(context);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VideoPlayView(Activity context) {
        super(context);
        mActivity = context;
        // Inflating with this view as root attaches the layout's children to this FrameLayout and
        // returns this layout itself, so the click listener below is set on this view.
        View inflate = LayoutInflater.from(mActivity).inflate(
                R.layout.commonbiz_rate_video_play_view, VideoPlayView.this);

        // Consumes clicks on the player background
        inflate.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

            }
        });
        mCloseButton = inflate.findViewById(R.id.iftv_close);
        mCloseButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Passing true clears FLAG_FULLSCREEN and restores the system UI flags saved when
                // playback started, leaving immersive mode before the view goes away.
                setFullScreen(true);
                // Removing the layout from an attached parent triggers onDetachedFromWindow, which
                // prepares the player.
                if (mActivity != null && VideoPlayView.this.getParent() != null) {
                    ((ViewGroup) VideoPlayView.this.getParent()).removeView(VideoPlayView.this);
                }
                if (mStateListener != null) {
                    mStateListener.onClosePlayerView();
                }
            }
        });
    }

    /**
     * Decor view system UI flags captured when playback starts and restored on close; if close
     * runs before any playVideo, the default 0 is what gets applied.
     */
    private int systemUiVisibility;

    /**
     * True restores the saved flags, and false saves the current flags and then applies
     * hide-navigation, fullscreen and immersive-sticky. Any exception, such as the one thrown when
     * mActivity is null, is printed and swallowed, so the caller carries on.
     */
    private void setFullScreen(boolean isFullScreen) {
        try {
            if (isFullScreen) {
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mActivity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
            } else {
                // Must be read before the new flags are set, otherwise the immersive flags
                // themselves would be saved and later restored.
                systemUiVisibility = mActivity.getWindow().getDecorView().getSystemUiVisibility();
                mActivity.getWindow().getDecorView().setSystemUiVisibility(SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | SYSTEM_UI_FLAG_FULLSCREEN
                        | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * playVideo assigns mediaPlayer before adding this layout to the decor view, so this attach
     * finds the new player and stops and suspends it; failures are logged by message only.
     */
    @Override
    protected void onAttachedToWindow() {
        try {
            super.onAttachedToWindow();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.suspend();
            }
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e.getMessage());
        }

    }

    /**
     * On detach, for example after the close button removes the layout, an existing player is
     * asked to prepare; failures are logged by message only.
     */
    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
            if (mediaPlayer != null) {
                mediaPlayer.prepare();
            }
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e.getMessage());
        }

    }

    /**
     * A null or empty URL returns before any window change.
     */
    public void playVideo(String mUrl) {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // Runs before the player is built, so the window stays immersive even when getPlayer
        // returns null below.
        setFullScreen(false);
        if (mActivity != null) {
            mediaPlayer = getPlayer(mUrl);
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.setLifecycleListener(new VideoListener());
            View playerView = mediaPlayer.getView();
            // Full width and content height, centred, so the video sits vertically in the middle
            // of this layout.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            playerView.setLayoutParams(layoutParams);
            this.addView(playerView);
            ViewGroup decorView = (ViewGroup) mActivity.getWindow().getDecorView();
            // The layout leaves any earlier parent first because addView throws
            // IllegalStateException for a child that already has a parent; this also lets a
            // repeated call re-add it on top.
            if (this.getParent() != null) {
                ((ViewGroup) this.getParent()).removeView(this);
            }
            if (null != decorView) {
                decorView.addView(this);
            }

        }

    }

    /**
     * Width is the screen width from ScreenUtils and height is WRAP_CONTENT; playback is not
     * prepared on start, auto-rotation is off and the video is centre-cropped.
     */
    private ZenvelixVideoPlayer getPlayer(String mUrl) {
        ZenvelixVideoPlayer mediaPlayer;
        int screenW = ScreenUtils.getScreenW(mActivity);
        ZenvelixVideoPlayer.Builder builder = new ZenvelixVideoPlayer.Builder(mActivity);
        builder.setVideoUrl(mUrl);
        builder.setWidth(screenW);
        builder.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        builder.setPrepareOnStart(false);
        builder.setAutoRotate(false);
        builder.setAspectRatio(DWAspectRatio.DW_CENTER_CROP);
        mediaPlayer = builder.build();
        return mediaPlayer;
    }

    public void setStateListener(VideoStateListener mStateListener) {
        this.mStateListener = mStateListener;
    }

    /**
     * Full and normal screen events go to mStateListener, completion hides the loading indicator,
     * and errors are logged with their what and extra codes; the other events do nothing.
     */
    public class VideoListener implements IZenvelixVideoLifecycleListener {

        @Override
        public void onVideoStart() {
        }

        @Override
        public void onVideoPause(boolean isMobileNetwork) {


        }

        @Override
        public void onVideoPlay() {

        }

        @Override
        public void onVideoSeekTo(int position) {

        }

        @Override
        public void onVideoComplete() {
            if (mediaPlayer != null) {
                mediaPlayer.hideLoading();
            }
        }

        @Override
        public void onVideoPrepared(Object o) {
        }

        @Override
        public void onVideoError(Object o, int what, int extra) {
            UniApi.getLogger().e(TAG, "Object o : " + o + "what :" + what + " extra :" + extra);
        }

        @Override
        public void onVideoInfo(Object o, int what, int extra) {

        }

        @Override
        public void onVideoFullScreen() {

            if (mStateListener != null) {
                mStateListener.onVideoFullScreen();
            }

        }

        @Override
        public void onVideoNormalScreen() {
            if (mStateListener != null) {
                mStateListener.onVideoNormalScreen();
            }
        }

        @Override
        public void onVideoClose() {

        }

        @Override
        public void onVideoProgressChanged(int curPosition, int duration, int percent) {

        }
    }
}
