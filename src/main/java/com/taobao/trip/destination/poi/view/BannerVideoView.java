/*
 * Wraps a ZenvelixVideoPlayer in a RelativeLayout for a point-of-interest banner or dialog.
 * setView builds the player once. It can add a cover image with a centered play icon, and in
 * banner and dialog modes it enables autoplay. The inner VideoListener reacts to player events. It
 * forwards them to an OnVideoStateChangeListener, records tracking events, and in "BANNER_MODE"
 * scene lays a transparent mask over the video that turns taps into banner clicks. Attach and
 * detach show or hide the player cover, and onDestroy releases the player so a later setView can
 * build a new one.
 */
package com.taobao.trip.destination.poi.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvelix.fast.R;
import com.taobao.avplayer.interactivelifecycle.frontcover.model.DWFrontCover;
import com.taobao.avplayer.utils.NetworkUtils;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.trip.commonui.widget.UIUtils;
import com.taobao.trip.destination.poi.activity.NewPoiDetailActivity;
import com.taobao.trip.destination.poi.interfaces.OnClickBannerListener;
import com.taobao.trip.destination.poi.interfaces.OnVideoStateChangeListener;
import com.taobao.trip.multimedia.fliggyplayer.ZenvelixVideoPlayer;
import com.taobao.trip.multimedia.fliggyplayer.IZenvelixVideoLifecycleListener;

import mivevan.android.uniapi.UniApi;

/**
 * Banner video view that wraps a ZenvelixVideoPlayer. It adds an optional cover with a play icon
 * and, in banner scene, a transparent mask that turns taps into banner clicks. The player exists
 * only between a successful setView and onDestroy, and every public method is a no-op while it is
 * null.
 */
public class BannerVideoView extends RelativeLayout {
    /**
     * setView and VideoListener apply autoplay, the completion handling and the tracking only when
     * positionMode equals one of these two values.
     */
    public static final String BANNER_POSITION_MODE = "banner_position_mode";
    public static final String DIALOG_POSITION_MODE = "dialog_position_mode";
    private final String tag = BannerVideoView.class.getName();
    /**
     * setVideoViewPosition writes this only while it is non-null. Once it has been set to null, it
     * stays null and no mode check matches again.
     */
    private String positionMode = BANNER_POSITION_MODE;
    /**
     * True only after setView has built frontCoverLayout. The listener checks it before touching
     * that layout, which is otherwise null.
     */
    private boolean hasFrontCover = false;
    /**
     * Snapshot of player.isPlaying() taken in onDetachedFromWindow and read on the next attach.
     * Nothing else updates it.
     */
    private boolean playing = false;
    /**
     * Set in onVideoPlay after the network notice is tried and cleared in onVideoStart. The notice
     * therefore shows only on an onVideoPlay that follows an earlier onVideoPlay with no
     * onVideoStart in between.
     */
    private boolean toastPending = false;
    private Context context;
    private FrameLayout frontCoverLayout;
    /**
     * Non-null only when the view was inflated with a NewPoiDetailActivity context. setView builds
     * nothing without it.
     */
    private NewPoiDetailActivity activity;
    OnClickBannerListener clickBannerListener;
    /**
     * Null until setView succeeds and again after onDestroy. Every public method checks it first.
     */
    ZenvelixVideoPlayer player;
    /**
     * Created lazily by the first onVideoPlay or onVideoStart in "BANNER_MODE" scene. Later events
     * only make it visible again.
     */
    private View maskView;
    private OnVideoStateChangeListener videoStateListener;

    public BannerVideoView(Context context) {
        this(context, null);
    }

    public BannerVideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Keeps the context for building child views and casts it to the detail activity when
     * possible.
     */
    public BannerVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (context instanceof NewPoiDetailActivity) {
            activity = (NewPoiDetailActivity) context;
        }
    }

    /**
     * Calls player.suspend() only when a network is available and Wi-Fi is on. Because
     * checkWifiState also needs a player, a null player means nothing happens.
     */
    public void autoPlayWhenWifi() {
        if (checkNetWorAvailable() && checkWifiState()) {
            if (player != null) {
                player.suspend();
            }
        }
    }

    public boolean checkNetWorAvailable() {
        return NetworkUtils.isNetworkAvailable(activity);
    }

    public boolean checkPlayState() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * Returns false whenever player is null, even on Wi-Fi.
     */
    public boolean checkWifiState() {
        if (player != null && NetworkUtils.isWifi(this.getContext())) {
            return true;
        }
        return false;
    }

    /**
     * Returns the player's current position, or 0 when no player exists.
     */
    public int getPlayState() {
        if (player != null) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Stops the player, if there is one.
     */
    public void hideCloseView() {
        if (player != null) {
            player.stop();
        }
    }

    /**
     * Resets the player, if there is one.
     */
    public void hideController() {
        if (player != null) {
            player.reset();
        }
    }

    public void hideMaskView() {
        if (maskView != null) {
            maskView.setVisibility(GONE);
        }
    }

    /**
     * Returns the snapshot taken at the last detach, not the live state. checkPlayState asks the
     * player directly.
     */
    public boolean isPlaying() {
        return playing;
    }

    @Override
    protected void onAttachedToWindow() {
        // In both branches the catch logs the message only, so a failing player call cannot crash
        // the attach pass.
        try {
            super.onAttachedToWindow();
            if (player != null) {
                // If playback was running at detach but the player is not playing now, the cover
                // is hidden. Otherwise only the loading indicator is hidden.
                if (!checkPlayState() && playing) {
                    player.hideCover();
                } else {
                    player.hideLoading();
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e(tag, e.getMessage());
        }
    }

    public void onDestroy() {
        try {
            if (player != null) {
                // The lifecycle listener is cleared before release, so release gets no listener to
                // call back into this view. Nulling the field lets setView build a fresh player,
                // but the mask and cover layout are kept.
                player.setLifecycleListener(null);
                player.release();
                player = null;
            }
        } catch (Exception e) {
            UniApi.getLogger().e(tag, e.getMessage());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
            if (player != null) {
                // The playing flag is recorded before the cover is shown, so onAttachedToWindow
                // can tell whether playback was running.
                playing = player.isPlaying();
                player.showCover();
            }
        } catch (Exception e) {
            UniApi.getLogger().e(tag, e.getMessage());
        }
    }

    public void setOnClickBannerListener(OnClickBannerListener clickBannerListener) {
        this.clickBannerListener = clickBannerListener;
    }

    public void setOnVideoStateChangedListener(OnVideoStateChangeListener listener) {
        videoStateListener = listener;
    }

    /**
     * setView reads positionMode only while building the player. Call this first for the mode to
     * affect autoplay.
     */
    public void setVideoViewPosition(String from) {
        if (positionMode != null) {
            positionMode = from;
        }
    }

    public void setView(int width, int height, String videoUrl, boolean isMute, boolean isLoop, boolean isInterceptStart,
                        boolean isShowPlay, String backgroundUrl) {
        try {
            // Builds at most once. An empty URL, a non-activity context or an existing player
            // makes the call a no-op, and any exception is only logged.
            if (!TextUtils.isEmpty(videoUrl) && activity != null && player == null) {
                ZenvelixVideoPlayer.Builder builder = new ZenvelixVideoPlayer.Builder(activity);
                builder.setVideoUrl(videoUrl);
                builder.setWidth(width);
                builder.setHeight(height);
                builder.setMuted(isMute);
                builder.setRepeatable(isLoop);
                // A cover is built only when isShowPlay is true and backgroundUrl is non-empty.
                // Otherwise the player has no front cover and hasFrontCover stays false.
                if (isShowPlay) {
                    if (!TextUtils.isEmpty(backgroundUrl)) {
                        hasFrontCover = true;
                        ImageView coverImageView = new ImageView(context);
                        coverImageView.setBackgroundColor(Color.WHITE);
                        coverImageView.setScaleType(ScaleType.CENTER_CROP);
                        PhenixCreator creator = Phenix.instance().load(backgroundUrl);
                        creator.placeholder(R.drawable.ic_alitrip_default_240_240);
                        creator.into(coverImageView, 1.0f);
                        DWFrontCover cover = new DWFrontCover();
                        cover.setFrontCoverView(coverImageView);
                        builder.setFrontCover(cover);

                        // A second image of the same URL is loaded because a view can have only
                        // one parent. The first image belongs to the DWFrontCover; this one goes
                        // into frontCoverLayout, which the listener re-attaches after completion.
                        ImageView coverImageView1 = new ImageView(context);
                        coverImageView1.setScaleType(ScaleType.CENTER_CROP);
                        PhenixCreator creator1 = Phenix.instance().load(backgroundUrl);
                        creator1.placeholder(R.drawable.ic_alitrip_default_240_240);
                        creator1.into(coverImageView1, 1.0f);

                        ImageView coverImageView2 = new ImageView(context);
                        coverImageView2.setImageResource(R.drawable.tbavsdk_video_play);

                        frontCoverLayout = new FrameLayout(context);
                        // The play icon is centered in a 60dp square over the full-size cover
                        // image.
                        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        fl.gravity = Gravity.CENTER;
                        fl.height = UIUtils.dip2px(context, 60f);
                        fl.width = UIUtils.dip2px(context, 60f);
                        frontCoverLayout.addView(coverImageView1);
                        frontCoverLayout.addView(coverImageView2, fl);
                        // the play icon does not take clicks
                        frontCoverLayout.setClickable(false);
                    }
                }
                // Built after all builder settings. The listener is set before the view is added,
                // so early events reach VideoListener.
                player = builder.build();
                player.setLifecycleListener(new VideoListener());
                LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                addView(player.getView(), layoutParams);
                // Runs before the autoplay setting below, so in banner or dialog mode autoplay is
                // still switched on afterward.
                if (isInterceptStart) {
                    player.suspend();
                }
                if (BANNER_POSITION_MODE.equals(positionMode) || DIALOG_POSITION_MODE.equals(positionMode)) {
                    player.setAutoPlay(true);
                    // Passes 36dp, converted to pixels, as the progress value.
                    player.setProgress(UIUtils.dip2px(context, 36f));
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e(tag, e.getMessage());
        }
    }

    public void showController() {
        if (player != null) {
            player.hideLoading();
        }
    }

    public void showMaskView() {
        if (maskView != null) {
            maskView.setVisibility(VISIBLE);
        }
    }

    public void toastNetWorkNotice() {
        // The notice needs a network, no Wi-Fi and toastPending. It is skipped when the activity
        // is missing or finishing.
        if (checkNetWorAvailable() && !checkWifiState() && toastPending) {
            if (activity == null || activity.isFinishing()) return;

            if (player != null) {
                // The toast layout is inflated without a parent and attached to the player
                // centered at its wrap-content size.
                final View view = LayoutInflater.from(context).inflate(R.layout.destination_detail_fake_toast, null);
                FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                fl.gravity = Gravity.CENTER;
                if (player != null) {
                    player.attachView(view, fl);
                }
                TextView toastText = (TextView) view.findViewById(R.id.destination_detail_fake_toast_message);
                toastText.setText("当前非wifi播放,请注意流量消耗");
                view.setVisibility(VISIBLE);
                view.bringToFront();
                // After 1200 ms the view is passed to player.addOverlay. The player is checked
                // again because onDestroy may have nulled it during the delay.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (player != null) {
                                player.addOverlay(view);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 1200l);
            }
        }
    }

    /**
     * Receives every player lifecycle callback. Several callbacks are empty and ignore their
     * events.
     */
    public class VideoListener implements IZenvelixVideoLifecycleListener {
        VideoListener() {
        }

        @Override
        public void onVideoComplete() {
            // The outside listener is told first, whatever the position mode.
            if (videoStateListener != null) {
                videoStateListener.onVideoComplete();
            }
            if (BANNER_POSITION_MODE.equals(positionMode) || DIALOG_POSITION_MODE.equals(positionMode)) {
                // When playback ends in full screen, the player is told to resume.
                if (player.isFullScreen()) {
                    player.resume();
                }
                // The cover and play icon are attached back to the finished video. The parent
                // check keeps the same layout from being attached twice.
                if (hasFrontCover && frontCoverLayout.getParent() == null) {
                    player.attachView(frontCoverLayout, null);
                    player.hideLoading();
                }
                try {
                    UniApi.getUserTracker().trackCommitEvent("poi_detail_banner_video_complete", null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs in every mode, so the tap mask disappears once playback ends.
            hideMaskView();
        }


        @Override
        public void onVideoError(Object what, int arg1, int arg2) {
            // Errors are tracked in banner and dialog modes only. No listener is told and the UI
            // is left as it is.
            if (BANNER_POSITION_MODE.equals(positionMode) || DIALOG_POSITION_MODE.equals(positionMode)) {
                try {
                    UniApi.getUserTracker().trackCommitEvent("poi_detail_banner_video_play_error", null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        @Override
        public void onVideoFullScreen() {
            if (videoStateListener != null) {
                videoStateListener.onVideoFullScreen();
            }
            UniApi.getLogger().d(tag, "onVideoFullScreen");
        }

        @Override
        public void onVideoInfo(Object what, int arg1, int arg2) {
        }

        @Override
        public void onVideoNormalScreen() {
            if (videoStateListener != null) {
                videoStateListener.onVideoNormalScreen();
            }
            UniApi.getLogger().d(tag, "onVideoNormalScreen");
        }

        @Override
        public void onVideoPause(boolean isUserPause) {
            // Pausing hides the mask, so taps during a pause no longer count as banner clicks.
            hideMaskView();
        }

        @Override
        public void onVideoPlay() {
            UniApi.getLogger().i(tag, "onVideoPlay");
            // The notice is tried before toastPending is set. The first onVideoPlay therefore
            // never shows it.
            toastNetWorkNotice();
            toastPending = true;
            // Same mask logic as onVideoStart. Whichever callback runs first creates the mask, and
            // the other one only shows it.
            if ("BANNER_MODE".equals(NewPoiDetailBanner.mSceneType)) {
                if (maskView == null) {
                    // transparent view over the player that catches taps on the banner
                    maskView = new View(context);
                    maskView.setBackgroundColor(0x00000000);
                    LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    maskView.setClickable(true);
                    // A tap records a click against the same key used for the exposure below, then
                    // forwards the tapped view to the banner listener if one is set.
                    maskView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UniApi.getUserTracker().uploadClickProps(view, "banner_detail_btn", null, "181.9659619.banner.detail");
                            if (clickBannerListener != null) {
                                clickBannerListener.onClickBanner(view);
                            }
                        }
                    });
                    addView(maskView, layoutParams);
                    UniApi.getUserTracker().trackExposure("181.9659619.banner.detail", maskView, null);
                } else {
                    showMaskView();
                }
            }
        }

        @Override
        public void onVideoPrepared(Object what) {
        }

        @Override
        public void onVideoSeekTo(int arg0) {
        }

        @Override
        public void onVideoStart() {
            UniApi.getLogger().i(tag, "onVideoStart");
            if (videoStateListener != null) {
                // The outside listener's onVideoPlay is called here, on start, not from
                // onVideoPlay.
                videoStateListener.onVideoPlay();
            }
            UniApi.getUserTracker().uploadClickProps(BannerVideoView.this, "banner_video", null, "181.9659619.banner.video");
            // If the cover layout is still attached from an earlier completion, it is handed to
            // player.addOverlay before playback shows.
            if (hasFrontCover && frontCoverLayout.getParent() != null) {
                player.addOverlay(frontCoverLayout);
            }
            // Clearing the flag blocks the network notice until another onVideoPlay sets it.
            toastPending = false;
            if ("BANNER_MODE".equals(NewPoiDetailBanner.mSceneType)) {
                if (maskView == null) {
                    // transparent view over the player that catches taps on the banner
                    maskView = new View(context);
                    maskView.setBackgroundColor(0x00000000);
                    LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    maskView.setClickable(true);
                    maskView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UniApi.getUserTracker().uploadClickProps(view, "banner_detail_btn", null, "181.9659619.banner.detail");
                            if (clickBannerListener != null) {
                                clickBannerListener.onClickBanner(view);
                            }
                        }
                    });
                    addView(maskView, layoutParams);
                    UniApi.getUserTracker().trackExposure("181.9659619.banner.detail", maskView, null);
                } else {
                    showMaskView();
                }
            }
        }

        @Override
        public void onVideoClose() {
        }

        @Override
        public void onVideoProgressChanged(int currentPos, int totalPos, int bufferPer) {
        }
    }
}
