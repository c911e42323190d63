/*
 * Wraps one video player inside a LinearLayout. setView builds the player for a URL and adds its
 * view. Pause, play, attach and detach then drive the player through showCover and hideCover. The
 * outer view and the inner VideoListener share state: player, hasCover, coverContainer,
 * videoCompleted and trackMap. This lets playback events decide when the cover overlay is placed
 * and when muted autoplay is held back. Most methods act only once setView has built a player.
 * destroy releases the player and clears the stored URL, so any URL can be loaded again
 * afterwards.
 */
package com.taobao.trip.destination.ui.dynamicx.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.fast.R;
import com.taobao.avplayer.DWAspectRatio;
import com.taobao.avplayer.interactivelifecycle.frontcover.model.DWFrontCover;
import com.taobao.avplayer.utils.NetworkUtils;
import com.taobao.phenix.intf.Phenix;
import com.taobao.phenix.intf.PhenixCreator;
import com.taobao.trip.commonui.widget.UIUtils;
import com.taobao.trip.multimedia.fliggyplayer.ZenvelixVideoPlayer;
import com.taobao.trip.multimedia.fliggyplayer.IZenvelixVideoLifecycleListener;
import com.taobao.trip.multimedia.fliggyplayer.IZenvelixVideoLoopCompleteListener;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

/**
 * Hosts one ZenvelixVideoPlayer, with an optional cover overlay built from a first-frame image.
 * Every method first checks $surgeonFlag for its key, and a registered dispatch replaces the rest
 * of the body.
 */
public class DestPlayerView extends LinearLayout implements IZenvelixVideoLoopCompleteListener {
    /**
     * Checked at the top of each method; when it supports that method's key, its result replaces
     * the rest of the body.
     */
    private static transient ISurgeon $surgeonFlag;
    private final String logTag = DestPlayerView.class.getName();
    private ZenvelixVideoPlayer player;
    /**
     * URL of the player currently built; setView compares new URLs against it, and destroy resets
     * it to null.
     */
    private String videoUrl;
    /**
     * Set true by setView only when a first-frame cover is built, which is also the only place
     * coverContainer is created, so the listener checks this flag before touching coverContainer.
     */
    private boolean hasCover = false;
    /**
     * Set by onVideoComplete and cleared by destroy; while true, neither attaching to a window nor
     * setView starts muted playback.
     */
    private boolean videoCompleted = false;
    private FrameLayout coverContainer;
    private Context context;
    /**
     * Stays null unless the view was created with an Activity context; setView then returns
     * without building a player.
     */
    private Activity activity;
    /**
     * Passed as parameters with the completion tracking event; it stays null until setTrackMap is
     * called.
     */
    private HashMap<String, String> trackMap;

    public DestPlayerView(Context context) {
        this(context, null);
    }

    public DestPlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Keeps the raw context for building image views, and casts it to activity only when it really
     * is an Activity.
     */
    public DestPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    /**
     * With allow4G true, Wi-Fi or 4G counts as usable; otherwise only Wi-Fi does, via
     * checkWifiState. For example, with allow4G false on a 4G connection the result is false.
     */
    public boolean checkNetWorkEnable(boolean allow4G) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, allow4G});
        }
        if (allow4G) {
            return com.taobao.trip.multimedia.utils.NetworkUtils.isWifiOr4GNetwork(getContext());
        } else {
            return checkWifiState();
        }

    }

    public boolean checkWifiState() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
        }
        // Also returns false before setView has built a player, even when on Wi-Fi.
        return player != null && NetworkUtils.isWifi(getContext());
    }

    public boolean checkNetWorAvailable() {
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("12", new Object[]{this});
        }
        // Uses activity rather than getContext(), so it is handed null when the view was built
        // from a non-Activity context.
        return com.taobao.avplayer.utils.NetworkUtils.isNetworkAvailable(activity);
    }

    public void pauseVideo() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        // pauseVideo and playVideo act only through the player's showCover and hideCover, and do
        // nothing when no player exists.
        if (player != null) {
            player.showCover();
        }
    }

    public void playVideo() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        if (player != null) {
            player.hideCover();
        }
    }

    public boolean checkPlayState() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (Boolean) $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
        }
        // Reports false when no player has been built or after destroy.
        if (player != null){
            return player.isPlaying();
        }
        return false;
    }

    public void destroy() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        // The listener is detached before release, and videoCompleted and videoUrl are reset
        // afterwards. A later setView, even with the previous URL, therefore builds a fresh player
        // that can autoplay. Failures are logged, not thrown.
        try {
            UniApi.getLogger().d(logTag, "destroy video player");
            if (player != null) {
                removeView(player.getView());
                player.setLifecycleListener(null);
                player.release();
                player = null;
                videoCompleted = false;
                videoUrl = null;
            }
        } catch (Exception e) {
            UniApi.getLogger().e(logTag, e.getMessage());
        }
    }

    @Override
    public void onLoopCompletion() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // Loop completion is only logged; the completed state comes from onVideoComplete instead.
        Log.i(logTag, "onLoopCompletion");

    }

    @Override
    protected void onAttachedToWindow() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            $surgeonFlag.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        try {
            super.onAttachedToWindow();
            if (player != null) {
                // On reattach, muted playback resumes only on Wi-Fi and only if the video has not
                // completed; otherwise the cover stays shown.
                if (checkWifiState() && !videoCompleted) {
                    player.hideCover();
                    player.setMuted(true);
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e(logTag, e.getMessage());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            $surgeonFlag.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        try {
            super.onDetachedFromWindow();
            if (player != null) {
                // On detach the cover is shown but the player is kept, so a later attach can
                // resume it.
                player.showCover();
            }
        } catch (Exception e) {
            UniApi.getLogger().e(logTag, e.getMessage());
        }
    }

    public void setView(int width, int height, boolean isLiveStream, String mUrl, boolean isPrepareOnLoad, boolean autoRotate, boolean mVideoPlay, boolean hasFirstFram, final String firstFrameUrl, boolean allow4g) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, width, height, isLiveStream, mUrl, isPrepareOnLoad, autoRotate, mVideoPlay, hasFirstFram, firstFrameUrl, allow4g});
            return;
        }
        // An empty URL leaves any current player untouched.
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // Repeating the current URL returns early, so rebinding the same data does not rebuild or
        // restart the player.
        if (!TextUtils.isEmpty(videoUrl) && videoUrl.equals(mUrl)) {
            return;
        }
        videoUrl = mUrl;
        try {
            if (TextUtils.isEmpty(mUrl) || activity == null) {
                return;
            }
            // The old player is torn down before the new one is built. destroy() also clears
            // videoUrl, so it is stored again afterwards.
            if (player != null) {
                player.showCover();
                destroy();
                videoUrl = mUrl;
            }
            // autoStart is false, so playback starts only through hideCover below or later play
            // calls. The player repeats and allows seeking and full screen.
            ZenvelixVideoPlayer.Builder builder = new ZenvelixVideoPlayer.Builder(activity);
            builder.setVideoUrl(mUrl);
            builder.setWidth(width);
            builder.setHeight(height);
            builder.setPrepareOnStart(isPrepareOnLoad);
            builder.setLiveStream(isLiveStream);
            builder.setAutoRotate(autoRotate);
            builder.setAutoStart(false);
            builder.setAspectRatio(DWAspectRatio.DW_CENTER_CROP);
            builder.setRepeatable(true);
            builder.setSeekable(true);
            builder.setFullScreenEnabled(true);
            //设置首帧
            if (hasFirstFram && !TextUtils.isEmpty(firstFrameUrl)) {
                hasCover = true;
                ImageView firstFrameView = new ImageView(context);
                firstFrameView.setBackgroundColor(Color.WHITE);
                firstFrameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                PhenixCreator firstFrameCreator = Phenix.A().F(firstFrameUrl);
                firstFrameCreator.k(R.drawable.ic_alitrip_default_240_240);
                firstFrameCreator.z(firstFrameView, 1.0f);
                DWFrontCover frontCoverModel = new DWFrontCover();
                frontCoverModel.setFrontCoverView(firstFrameView);
                builder.setFrontCover(frontCoverModel);
                //遮罩层
                ImageView coverView = new ImageView(context);
                coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                PhenixCreator coverCreator = Phenix.A().F(firstFrameUrl);
                coverCreator.k(R.drawable.ic_alitrip_default_240_240);
                coverCreator.z(coverView, 1.0f);
                coverContainer = new FrameLayout(context);
                FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                frameParams.gravity = Gravity.CENTER;
                frameParams.height = UIUtils.dip2px(context, 60.0f);
                frameParams.width = UIUtils.dip2px(context, 60.0f);
                coverContainer.addView(coverView);
            }
            // Both listeners are registered right after build and before the view is added, so no
            // early callback is missed by this code.
            player = builder.build();
            player.setLifecycleListener(new VideoListener());
            player.setLoopCompleteListener(this);
            player.reset();
            player.showController();
            // The player view fills this layout and is centred.
            LayoutParams params = new 
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            addView(player.getView(), params);
            // mVideoPlay asks for muted autoplay, which starts only if the network check for
            // allow4g passes and the video has not completed. For example, with mVideoPlay true
            // and allow4g false on 4G, checkWifiState fails and the cover stays shown.
            if (mVideoPlay) {
                if (checkNetWorkEnable(allow4g) && !videoCompleted) {
                    player.setMuted(true);
                    player.hideCover();
                }
            }
        } catch (Exception e) {
            UniApi.getLogger().e(logTag, e.getMessage());
        }
    }

    /**
     * Inner class, so it reads and writes the outer view's player, hasCover, coverContainer,
     * videoCompleted and trackMap directly.
     */
    public class VideoListener implements IZenvelixVideoLifecycleListener {
        /**
         * A separate dispatch hook for the listener, with its own key numbering independent of the
         * outer class.
         */
        private static transient ISurgeon $surgeonFlag;

        /**
         * On start the cover is placed with addOverlay, whereas completion and error use
         * attachView.
         */
        @Override
        public void onVideoStart() {
            if (InstrumentAPI.support($surgeonFlag, "1")) {
                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            // The overlay is added only while coverContainer has no parent yet, since completion
            // or an error may already have attached it.
            if (hasCover && coverContainer.getParent() == null) {
                player.addOverlay(coverContainer);
            }

        }

        /**
         * This callback and the other callbacks without a body beyond the hook check have no
         * behaviour of their own.
         */
        @Override
        public void onVideoPlay() {
            if (InstrumentAPI.support($surgeonFlag, "3")) {
                $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
            }
        }

        @Override
        public void onVideoPause(boolean mute) {
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                $surgeonFlag.surgeon$dispatch("2", new Object[]{this, mute});
            }

        }

        @Override
        public void onVideoProgressChanged(int the_time, int duraing_time, int position) {
            if (InstrumentAPI.support($surgeonFlag, "12")) {
                $surgeonFlag.surgeon$dispatch("12", new Object[]{this, the_time, duraing_time, position});
            }

        }

        /**
         * Shows the cover if it is not already parented, marks the video completed so reattach and
         * setView will not autoplay, then tracks completion with trackMap, which may be null. A
         * tracker failure is printed and swallowed so it cannot interrupt the callback.
         */
        @Override
        public void onVideoComplete() {
            if (InstrumentAPI.support($surgeonFlag, "8")) {
                $surgeonFlag.surgeon$dispatch("8", new Object[]{this});
                return;
            }
            if (hasCover && coverContainer.getParent() == null) {
                player.attachView(coverContainer, null);
            }
            videoCompleted = true;
            try{
                UniApi.getUserTracker().trackCommitEvent("vacation_detail_banner_video_complete", null, trackMap);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onVideoPrepared(Object o) {
            if (InstrumentAPI.support($surgeonFlag, "5")) {
                $surgeonFlag.surgeon$dispatch("5", new Object[]{this, o});
            }

        }

        /**
         * The error event is tracked without parameters before the cover is shown; a tracker
         * failure is printed and does not stop the cover from being attached.
         */
        @Override
        public void onVideoError(Object o, int i, int i1) {
            if (InstrumentAPI.support($surgeonFlag, "6")) {
                $surgeonFlag.surgeon$dispatch("6", new Object[]{this, o, i, i1});
                return;
            }
            try{
                UniApi.getUserTracker().trackCommitEvent("destination_detail_banner_video_play_error", null, null);
            }catch (Exception e){
                e.printStackTrace();
            }

            if (hasCover && coverContainer.getParent() == null) {
                player.attachView(coverContainer, null);
            }
        }

        @Override
        public void onVideoInfo(Object o, int i, int i1) {
            if (InstrumentAPI.support($surgeonFlag, "7")) {
                $surgeonFlag.surgeon$dispatch("7", new Object[]{this, o, i, i1});
            }
        }

        @Override
        public void onVideoClose() {
            if (InstrumentAPI.support($surgeonFlag, "9")) {
                $surgeonFlag.surgeon$dispatch("9", new Object[]{this});
            }
        }

        @Override
        public void onVideoSeekTo(int i) {
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                $surgeonFlag.surgeon$dispatch("4", new Object[]{this, i});
            }
        }

        @Override
        public void onVideoFullScreen() {
            if (InstrumentAPI.support($surgeonFlag, "10")) {
                $surgeonFlag.surgeon$dispatch("10", new Object[]{this});
            }
        }

        @Override
        public void onVideoNormalScreen() {
            if (InstrumentAPI.support($surgeonFlag, "11")) {
                $surgeonFlag.surgeon$dispatch("11", new Object[]{this});
            }
        }
    }

    /**
     * Hides the player's loading indicator; it must run after setView has built a player, since
     * player is used without a null check.
     */
    public void showController() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        player.hideLoading();
    }

    /**
     * Stores the map by reference; it must be set before completion for its values to reach the
     * completion event.
     */
    public void setTrackMap(HashMap<String, String> trackMap) {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            $surgeonFlag.surgeon$dispatch("13", new Object[]{this, trackMap});
            return;
        }
        this.trackMap = trackMap;
    }
}
