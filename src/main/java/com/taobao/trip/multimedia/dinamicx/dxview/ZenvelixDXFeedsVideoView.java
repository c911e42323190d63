/*
 * A FrameLayout that shows a cover image and, when the network and auto-play rules allow, a muted
 * video player for one feed item. setView records the size, URL, cover and flags and puts the
 * cover behind everything else, while attaching and detaching register and unregister the view
 * with DXVideoViewManager. initPlayerFirst and playVideo go through startPlayer, which either
 * builds a player at once in createPlayer or, when DXVideoViewManager.cacheEnabled is set, asks
 * PreVideoCacheManager for one that arrives later in CachedPlayerRender. That render checks the
 * view tag against the player URL before adopting it and binding CachedPlayerLifecycleListener,
 * which counts restarts near the start and silences playback past a stop point. Nearly every
 * method first hands the call to the ISurgeon hook when InstrumentAPI reports support for that
 * method's key.
 */
package com.taobao.trip.multimedia.dinamicx.dxview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.avplayer.DWAspectRatio;
import com.taobao.trip.multimedia.dinamicx.DXHomePageVideoViewManger;
import com.taobao.trip.multimedia.dinamicx.DXVideoViewManager;
import com.taobao.trip.multimedia.dinamicx.IDXPlayerInterface;
import com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerType;
import com.taobao.trip.multimedia.fliggyplayer.ZenvelixVideoPlayer;
import com.taobao.trip.multimedia.fliggyplayer.IZenvelixVideoLifecycleListener;
import com.taobao.trip.multimedia.fliggyplayer.predownload.PreVideoCacheManager;
import com.taobao.trip.multimedia.utils.NetworkUtils;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import mivevan.android.appcompat.asyncview.ViewContextUtils;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import com.taobao.trip.multimedia.fliggyplayer.predownload.IVideoRender;

/**
 * 支持动态化模板播放视频的文件流view
 */
public class ZenvelixDXFeedsVideoView extends FrameLayout implements IDXPlayerInterface {
    /**
     * Returns this view to IDXPlayerInterface callers, unless the hook supports key "3" and
     * supplies its own result.
     */
    @Override
    public View getView() {
        // The same guard opens almost every method below. Each class has its own $surgeonFlag, so
        // the same key string can appear in more than one class without clashing.
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (View) iSurgeon.surgeon$dispatch("3", new Object[]{this});
        }
        return this;
    }

    /**
     * Listener used only for players built synchronously in createPlayer. It is a non-static inner
     * class, so it reads the enclosing view's player and context directly, and each callback
     * checks player for null because destroy can clear it.
     */
    public class VideoListener implements IZenvelixVideoLifecycleListener {
        private static transient ISurgeon $surgeonFlag;

        VideoListener() {
        }

        @Override
        public void onVideoStart()
        {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            // When playback starts, the cover is hidden and the volume set to 0, so the first
            // frame replaces the still image and plays without sound.
            if (player != null) {
                player.hideCover();
                player.setVolume(0);
            }

        }

        @Override
        public void onVideoPause(boolean b) {
            // Without a hook this callback does nothing. The same holds for the prepared, info,
            // complete, close, screen and progress callbacks below.
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, new Boolean(b)});
            }

        }

        @Override
        public void onVideoPlay()
        {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "3")) {
                iSurgeon.surgeon$dispatch("3", new Object[]{this});
                return;
            }
            // Mutes again on every play event, so a resumed player stays silent.
            if (player != null) {
                player.setMuted(true);
            }

        }

        @Override
        public void onVideoSeekTo(int i) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "4")) {
                iSurgeon.surgeon$dispatch("4", new Object[]{this, new Integer(i)});
                return;
            }

            // Hides the cover after a seek so the frame at the new position is visible.
            if (player != null) {
                player.hideCover();
            }
        }

        @Override
        public void onVideoPrepared(Object o) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "5")) {
                iSurgeon.surgeon$dispatch("5", new Object[]{this, o});
            }
        }

        @Override
        public void onVideoError(Object o, int i, int i1) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "6")) {
                iSurgeon.surgeon$dispatch("6", new Object[]{this, o, new Integer(i), new Integer(i1)});
                return;
            }
            // Logs both error codes, then reports the failure through errorTrack. The name and
            // state come from DXHomePageVideoViewManger for this view's context, and errorTrack
            // drops the event when the state is empty or the text "null".
            UniApi.getLogger().e(TAG, "home page video play error " + i + " " + i1);
            errorTrack(DXHomePageVideoViewManger.getInstance().queryParams(ZenvelixDXFeedsVideoView.this.context), DXHomePageVideoViewManger.getInstance().queryState(ZenvelixDXFeedsVideoView.this.context));

        }

        @Override
        public void onVideoInfo(Object o, int i, int i1) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "7")) {
                iSurgeon.surgeon$dispatch("7", new Object[]{this, o, new Integer(i), new Integer(i1)});
            }
        }

        @Override
        public void onVideoComplete() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "8")) {
                iSurgeon.surgeon$dispatch("8", new Object[]{this});
            }
        }

        @Override
        public void onVideoClose() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "9")) {
                iSurgeon.surgeon$dispatch("9", new Object[]{this});
            }
        }

        @Override
        public void onVideoFullScreen() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "10")) {
                iSurgeon.surgeon$dispatch("10", new Object[]{this});
            }
        }

        @Override
        public void onVideoNormalScreen() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "11")) {
                iSurgeon.surgeon$dispatch("11", new Object[]{this});
            }
        }

        @Override
        public void onVideoProgressChanged(int i, int i1, int i2) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "12")) {
                iSurgeon.surgeon$dispatch("12", new Object[]{this, new Integer(i), new Integer(i1), new Integer(i2)});
            }
        }
    }

    /**
     * Log tag: the fully qualified class name.
     */
    public static final String TAG = ZenvelixDXFeedsVideoView.class.getName();

    private static transient ISurgeon $surgeonFlag;
    /**
     * Set from setView's useCache and passed to DXVideoViewManager.addVideoView when the view is
     * attached.
     */
    private boolean preloadEnabled;
    /**
     * Mirrored into the view tag by setView. CachedPlayerRender compares that tag against
     * the URL of a player that arrives late.
     */
    String currentUrl;
    /**
     * Stored by the three-argument constructor, which the other two call. It is used for the cover
     * image, the manager calls and the error query.
     */
    private Context context;
    /**
     * Passed to both the player builder and PreVideoCacheManager.fetchPlayer.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Set from loopPlay. Its only use here is as the builder's setAutoRotate argument.
     */
    private boolean looping;
    /**
     * Package-private so the static nested classes can read and replace it. It is null until a
     * player is built or delivered, and again after destroy.
     */
    ZenvelixVideoPlayer player;
    /**
     * Created once by setView and inserted at child index 0, so any player view added later draws
     * above it.
     */
    ZenvelixImageView mFrontCoverView;

    private String coverUrl;


    /**
     * The other two constructors delegate here, so context is always set.
     */
    public ZenvelixDXFeedsVideoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public ZenvelixDXFeedsVideoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ZenvelixDXFeedsVideoView(Context context) {
        this(context, null);
    }

    /**
     * Only records state and shows the cover; playback starts later through initPlayerFirst or
     * playVideo. For example, calling it again with the same URL keeps the current player, while a
     * new URL destroys that player first.
     */
    public void setView(int vWidth,
                        int vHeight,
                        String vUrl,
                        boolean tryWifi,
                        boolean loopPlay,
                        boolean useCache,
                        boolean hasMute,
                        String cover) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "5")) {
            iSurgeon.surgeon$dispatch("5", new Object[]{this, new Integer(vWidth), new Integer(vHeight), vUrl, new Boolean(tryWifi), new Boolean(loopPlay), new Boolean(useCache), new Boolean(hasMute), cover});
            return;
        }
        videoWidth = vWidth;
        videoHeight = vHeight;
        this.preloadEnabled = useCache;
        this.looping = loopPlay;
        // A player for a different URL is torn down before currentUrl changes, so it can't keep
        // showing a stale video.
        if (player != null) {
            if (!TextUtils.equals(vUrl, currentUrl)) {
                destroy();
            }
        }
        coverUrl = cover;
        // The cover view is built only on the first call; later calls just load the new cover URL
        // into it.
        if (mFrontCoverView == null) {
            mFrontCoverView = new ZenvelixImageView(context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            mFrontCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(mFrontCoverView, 0, layoutParams);
        }
        mFrontCoverView.setImageUrl(coverUrl);
        currentUrl = vUrl;
        // The tag mirrors currentUrl so CachedPlayerRender can tell whether a player that arrives
        // late still matches.
        setTag(currentUrl);
    }

    /**
     * Makes sure a player exists for currentUrl, either synchronously or through the pre-download
     * cache. It does not start playback itself.
     */
    private void startPlayer() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            iSurgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        Activity activity = ViewContextUtils.getActivity(ZenvelixDXFeedsVideoView.this);
        // Returns early when there is neither a video URL nor a cover URL, or when no host
        // Activity can be found. The same debug line is logged in both cases.
        if ((TextUtils.isEmpty(currentUrl) && TextUtils.isEmpty(coverUrl)) || activity == null) {
            UniApi.getLogger().d(TAG, "activity=null");
            return;
        }
        try {
            // A player already bound to the current URL is kept as is.
            if (player != null && TextUtils.equals(player.getVideoUrl(), currentUrl)) {
                return;
            }

            // A player for another URL shows its cover and is torn down before a replacement is
            // requested.
            if (player != null && !TextUtils.equals(player.getVideoUrl(), currentUrl)) {
                player.showCover();
                destroy();
            }
            // With an empty video URL but a cover URL, only the cover remains on screen.
            if (!TextUtils.isEmpty(currentUrl)) {
                // With the cache on, the player is delivered asynchronously to
                // CachedPlayerRender. Without it, a player is built here synchronously.
                if (DXVideoViewManager.cacheEnabled) {

                    // A second hook key, "9", can replace just the cache fetch.
                    ISurgeon iSurgeon1 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon1, "9")) {
                        iSurgeon1.surgeon$dispatch("9", new Object[]{this, activity});
                    } else {
                        // The result is delivered later to a CachedPlayerRender that holds this
                        // view. Until then, player stays null.
                        PreVideoCacheManager.getInstance().fetchPlayer(activity, currentUrl, videoWidth, videoHeight, new CachedPlayerRender(this));
                    }
                } else {
                    createPlayer(activity);
                }
            }
        } catch (Exception e) {
            // Any failure is logged as a warning, and the view keeps whatever state it had
            // reached.
            UniApi.getLogger().w(TAG, e);
        }
    }

    // Attaches the lifecycle listener used for players taken from the pre-download cache.
    static void bindLifecycleListener(ZenvelixDXFeedsVideoView view) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            iSurgeon.surgeon$dispatch("10", new Object[]{view});
        } else if (view.player != null) {
            view.player.setLifecycleListener(new CachedPlayerLifecycleListener(view));
        }
    }

    /**
     * Builds a player in place: simple type, no auto start, prepare on start, muted and silent,
     * with center-crop aspect. It then prepares the player, shows its controller and adds its view
     * full size.
     */
    private void createPlayer(Activity activity) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            iSurgeon.surgeon$dispatch("8", new Object[]{this, activity});
            return;
        }
        FrameLayout.LayoutParams layoutParams;
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // With an empty URL, no player is created.
        if (!TextUtils.isEmpty(currentUrl)) {
            ZenvelixVideoPlayer.Builder builder = new ZenvelixVideoPlayer.Builder(activity);
            builder.setPlayerType(ZenvelixPlayerType.ZENVELIX_SIMPLE)
                    .setVideoUrl(currentUrl)
                    .setWidth(videoWidth)
                    .setHeight(videoHeight)
                    .setAutoRotate(looping)
                    .setAutoStart(false)
                    .setAspectRatio(DWAspectRatio.DW_CENTER_CROP)
                    .setRepeatable(true)
                    .setSeekable(true)
                    .setFullScreenEnabled(true)
                    .setControllerEnabled(true)
                    .setLiveStream(true)
                    .setMuted(true)
                    .setPrepareOnStart(true)
                    .setSilent(true);
            player = builder.build();
            // The listener is attached before prepare(), so callbacks raised during preparation
            // reach VideoListener.
            player.setLifecycleListener(new VideoListener());
            player.prepare();
            player.showController();
            player.setMuted(true);
            // addView without an index appends the player view after the cover at index 0, so the
            // video draws on top of it.
            addView(player.getView(), layoutParams);
        }

    }

    /**
     * Used by CachedPlayerLifecycleListener to count restarts near position 0. lastAutoPlayRecordTime
     * limits that to one count per second.
     */
    int circleAutoPlayCount = 0;
    /**
     * Wall-clock milliseconds from System.currentTimeMillis of the last counted restart; 0 until
     * the first one.
     */
    long lastAutoPlayRecordTime = 0;


    /**
     * Leaving the window pauses the video and unregisters the view from the manager.
     */
    @Override
    protected void onDetachedFromWindow() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "15")) {
            iSurgeon.surgeon$dispatch("15", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        pauseVideoWithManager();
    }

    /**
     * Joining the window registers the view with DXVideoViewManager, passing preloadEnabled. A
     * failure there is logged as an error and does not stop the attach.
     */
    @Override
    protected void onAttachedToWindow() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "14")) {
            iSurgeon.surgeon$dispatch("14", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        // Key "16" replaces only the registration; super.onAttachedToWindow has already run.
        ISurgeon iSurgeon1 = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon1, "16")) {
            iSurgeon1.surgeon$dispatch("16", new Object[]{this});
        } else {
            try {
                DXVideoViewManager.getInstance().addVideoView(context, ZenvelixDXFeedsVideoView.this, preloadEnabled);
            } catch (Exception e) {
                UniApi.getLogger().e(TAG, e);
            }
        }
    }

    /**
     * The view is removed from DXVideoViewManager even when it has no player. Exceptions from
     * either step are logged.
     */
    public void pauseVideoWithManager() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "17")) {
            iSurgeon.surgeon$dispatch("17", new Object[]{this});
            return;
        }
        try {
            if (player != null) {
                pauseVideo();
            }
            DXVideoViewManager.getInstance().removeVideoView(context, ZenvelixDXFeedsVideoView.this);
        } catch (Exception e) {
            UniApi.getLogger().e(TAG, e);
        }
    }

    /**
     * Shows the cover only when the player reports a current position of exactly 1; in every other
     * case nothing changes.
     */
    @Override
    public void pauseVideo() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "18")) {
            iSurgeon.surgeon$dispatch("18", new Object[]{this});
            return;
        }
        if (player != null && player.getCurrentPosition() == 1) {
            player.showCover();
        }
    }

    /**
     * Uses the same network and auto-play gates as playVideo, but only makes sure a player exists;
     * it never resumes one.
     */
    @Override
    public void initPlayerFirst() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "19")) {
            iSurgeon.surgeon$dispatch("19", new Object[]{this});
            return;
        }
        if (checkNetWorkAvailable() && DXVideoViewManager.isAutoPlayAllowed(getContext())) {
            if (player != null && TextUtils.equals(player.getVideoUrl(), currentUrl)) {
                return;
            } else {
                startPlayer();
            }
        }
    }

    /**
     * Cases: with a player for currentUrl that is already playing, nothing happens. With the cache
     * on, the cover is hidden. With the cache off, a position of 2 mutes the player and hides the
     * cover, and any other position suspends it. With no matching player, startPlayer is called.
     */
    @Override
    public void playVideo() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "20")) {
            iSurgeon.surgeon$dispatch("20", new Object[]{this});
            return;
        }
        if (checkNetWorkAvailable() && DXVideoViewManager.isAutoPlayAllowed(getContext())) {
            if (player != null && TextUtils.equals(player.getVideoUrl(), currentUrl)) {
                if (player != null && player.isPlaying()) {
                    return;
                }
                if (DXVideoViewManager.cacheEnabled) {
                    if (player != null) {
                        player.hideCover();
                    }
                } else {
                    if (player.getCurrentPosition() == 2) {
                        player.setMuted(true);
                        player.hideCover();
                    } else {
                        player.suspend();
                    }
                }
            } else {
                startPlayer();
            }
        } else {
            // Reached when the network is down or the manager disallows auto-play.
            UniApi.getLogger().i(TAG, "LivePlayerView#playVideo not allow auto play");
        }
    }

    /**
     * Clears only circleAutoPlayCount. lastAutoPlayRecordTime keeps its value, so the one-second
     * spacing still applies to the next count.
     */
    @Override
    public void resetLastAutoPlayRecordTime() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "22")) {
            iSurgeon.surgeon$dispatch("22", new Object[]{this});
            return;
        }
        circleAutoPlayCount = 0;
    }

    /**
     * Returns false when no player exists.
     */
    public boolean isPlaying() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "12")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("12", new Object[]{this})).booleanValue();
        }
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * getGlobalVisibleRect returns true when any part of the view is visible on screen. The Rect
     * is only scratch space.
     */
    @Override
    public boolean isVisibleOnScreen() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("2", new Object[]{this})).booleanValue();
        }
        return getGlobalVisibleRect(new Rect());
    }

    /**
     * Only checks that a video URL is set; the URL itself is not validated.
     */
    @Override
    public boolean hasRightUrl() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("4", new Object[]{this})).booleanValue();
        }
        return !TextUtils.isEmpty(currentUrl);
    }

    /**
     * Asks NetworkUtils using the host Activity found from this view.
     */
    public boolean checkNetWorkAvailable() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "21")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("21", new Object[]{this})).booleanValue();
        }
        if (NetworkUtils.isNetworkAvailable(ViewContextUtils.getActivity(ZenvelixDXFeedsVideoView.this))) {
            return true;
        }

        return false;
    }

    /**
     * Detaches the player from this view, leaves it showing its cover with looping on, and
     * releases it only when the cache is disabled. Players from the cache are dropped without
     * release. If an exception occurs before the last step, only its message is logged and player
     * keeps its reference.
     */
    @Override
    public void destroy() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        try {
            if (player != null) {
                player.getView().setVisibility(View.GONE);
                // The view is removed only if this view is still its parent, because
                // CachedPlayerRender can move a player view from one parent to another.
                if (player.getView().getParent() == this) {
                    removeView(player.getView());
                }
                player.showCover();
                player.setLooping(true);
                if (!DXVideoViewManager.cacheEnabled) {
                    player.release();
                }
                player = null;
            }
        } catch (Exception e) {
            UniApi.getLogger().e(ZenvelixDXFeedsVideoView.TAG, e.getMessage());
        }
    }

    /**
     * Stop point in whole seconds. 0 means none, and CachedPlayerLifecycleListener then falls back to
     * DXVideoViewManager.circleSecond.
     */
    double stopAtSeconds = 0;

    /**
     * Stores the stop point and then runs the usual setView. For example, stoAt 3.0 makes the
     * cached-player listener silence playback from the third second on. The overload without stoAt
     * leaves stopAtSeconds unchanged.
     */
    public void setView(int vWidth,
                        int vHeight,
                        String vUrl,
                        boolean tryWifi,
                        boolean loopPlay,
                        boolean useCache,
                        boolean hasMute,
                        String cover,
                        double stoAt) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "6")) {
            iSurgeon.surgeon$dispatch("6", new Object[]{this, new Integer(vWidth), new Integer(vHeight), vUrl, new Boolean(tryWifi), new Boolean(loopPlay), new Boolean(useCache), new Boolean(hasMute), cover, new Double(stoAt)});
            return;
        }

        this.stopAtSeconds = stoAt;

        setView(vWidth, vHeight, vUrl, tryWifi, loopPlay, useCache, hasMute, cover);

    }

    /**
     * Sends one custom analytics hit built from name, event id 19999, the label dx_video_player
     * and state, with spm set to state. Nothing is sent for an empty state or the literal text
     * "null".
     */
    public void errorTrack(String name, String state) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "13")) {
            iSurgeon.surgeon$dispatch("13", new Object[]{this, name, state});
            return;
        }
        try {
            if (!TextUtils.isEmpty(state) && !"null".equals(state)) {
                HashMap<String, String> properties = new HashMap<>();
                properties.put("spm", state);
                UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(name,
                        19999, "dx_video_player", state, null, properties);
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            }
        } catch (Exception e) {
            // Tracking failures are only printed and never reach the caller.
            e.printStackTrace();
        }

    }

    /**
     * Receives players from PreVideoCacheManager. It is a static class that holds the view in
     * feedsView and reaches the view's package-private player field through it.
     */
    private static class CachedPlayerRender implements IVideoRender {
        final ZenvelixDXFeedsVideoView feedsView;

        private static transient ISurgeon $surgeonFlag;

        CachedPlayerRender(ZenvelixDXFeedsVideoView view) {
            this.feedsView = view;
        }

        @Override
        public void onPlayerReady(final ZenvelixVideoPlayer videoPlayer) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this, videoPlayer});
                return;
            }
            // The adoption is posted to the view's message queue, so it runs on the UI thread. By
            // then, setView may have changed the tag to another URL.
            this.feedsView.post(new Runnable() {
                private static transient ISurgeon $surgeonFlag;

                @Override
                public void run() {
                    ISurgeon iSurgeon2 = $surgeonFlag;
                    if (InstrumentAPI.support(iSurgeon2, "1")) {
                        iSurgeon2.surgeon$dispatch("1", new Object[]{this});
                    } else if (TextUtils.equals((String) CachedPlayerRender.this.feedsView.getTag(), videoPlayer.getVideoUrl())) {
                        // The previous player's view is removed if it is still a child, and the
                        // reference is cleared without a release, as destroy does when the cache
                        // is on.
                        if (CachedPlayerRender.this.feedsView.player != null) {
                            if (CachedPlayerRender.this.feedsView.player.getView().getParent() == CachedPlayerRender.this.feedsView) {
                                CachedPlayerRender.this.feedsView.removeView(CachedPlayerRender.this.feedsView.player.getView());
                            }
                            CachedPlayerRender.this.feedsView.player = null;
                        }
                        if (videoPlayer != null && videoPlayer.getView() != null) {
                            // A view can have only one parent, and addView on a view that still
                            // has one throws IllegalStateException, so the player view is first
                            // taken from wherever the cache placed it.
                            if (videoPlayer.getView().getParent() != null) {
                                ((ViewGroup) videoPlayer.getView().getParent()).removeView(videoPlayer.getView());
                            }
                            // -1 is MATCH_PARENT, so the player fills the view above the cover.
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                            layoutParams.gravity = Gravity.CENTER;
                            CachedPlayerRender.this.feedsView.addView(videoPlayer.getView(), layoutParams);
                            CachedPlayerRender.this.feedsView.player = videoPlayer;
                            // Must follow the assignment to player, because bindLifecycleListener
                            // reads view.player.
                            ZenvelixDXFeedsVideoView.bindLifecycleListener(CachedPlayerRender.this.feedsView);
                            // With mainStartEnabled set, the player is suspended. Otherwise an
                            // unprepared player is marked paused, and a prepared one hides its
                            // cover.
                            if (DXVideoViewManager.mainStartEnabled) {
                                videoPlayer.suspend();
                            } else if (!videoPlayer.isPrepared()) {
                                videoPlayer.setPaused(true);
                            } else {
                                videoPlayer.hideCover();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Lifecycle listener for cached players. It keeps them muted, pauses them once prepared, and
     * limits rapid restarts through counters stored on feedsView.
     */
    private static class CachedPlayerLifecycleListener implements IZenvelixVideoLifecycleListener {
        final ZenvelixDXFeedsVideoView feedsView;

        private static transient ISurgeon $surgeonFlag;

        CachedPlayerLifecycleListener(ZenvelixDXFeedsVideoView view) {
            this.feedsView = view;
        }

        @Override
        public void onVideoStart() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this});
            } else {
                // A fresh start clears the restart count.
                this.feedsView.resetLastAutoPlayRecordTime();
            }
        }

        @Override
        public void onVideoPause(boolean z) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                iSurgeon.surgeon$dispatch("2", new Object[]{this, new Boolean(z)});
            }
        }

        @Override
        public void onVideoPlay() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "3")) {
                iSurgeon.surgeon$dispatch("3", new Object[]{this});
                return;
            }
            // A play event clears the restart count and mutes the player again.
            this.feedsView.resetLastAutoPlayRecordTime();
            if (this.feedsView.player != null) {
                this.feedsView.player.setMuted(true);
            }
        }

        @Override
        public void onVideoSeekTo(int j) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "4")) {
                iSurgeon.surgeon$dispatch("4", new Object[]{this, new Integer(j)});
            }
        }

        @Override
        public void onVideoPrepared(Object obj) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "5")) {
                iSurgeon.surgeon$dispatch("5", new Object[]{this, obj});
            } else if (this.feedsView.player != null) {
                // A prepared cached player shows its cover unless it is already paused, then is
                // marked paused to wait for playVideo.
                if (!this.feedsView.player.isPaused()) {
                    this.feedsView.player.showCover();
                }
                this.feedsView.player.setPaused(true);
            }
        }

        @Override
        public void onVideoError(Object obj, int i, int i2) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "6")) {
                iSurgeon.surgeon$dispatch("6", new Object[]{this, obj, new Integer(i), new Integer(i2)});
            }
        }

        @Override
        public void onVideoInfo(Object obj, int j, int k) {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "7")) {
                iSurgeon.surgeon$dispatch("7", new Object[]{this, obj, new Integer(j), new Integer(k)});
            }
        }

        @Override
        public void onVideoComplete() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "8")) {
                iSurgeon.surgeon$dispatch("8", new Object[]{this});
            }
        }

        @Override
        public void onVideoClose() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "9")) {
                iSurgeon.surgeon$dispatch("9", new Object[]{this});
            }
        }

        @Override
        public void onVideoFullScreen() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "10")) {
                iSurgeon.surgeon$dispatch("10", new Object[]{this});
            }
        }

        @Override
        public void onVideoNormalScreen() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "11")) {
                iSurgeon.surgeon$dispatch("11", new Object[]{this});
            }
        }

        @Override
        public void onVideoProgressChanged(int i, int idd, int i2) {

            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "12")) {
                iSurgeon.surgeon$dispatch("12", new Object[]{this, new Integer(i), new Integer(idd), new Integer(i2)});
                return;
            }

            // A progress position under 500 ms counts as a restart, at most once per second of
            // wall time. On the fifth count since the last reset, the cover is shown and the count
            // cleared. For example, counts at t=0, 1.2, 2.5, 3.7 and 5.0 s reach 5 on the last
            // one.
            if (i < 500 && System.currentTimeMillis() - this.feedsView.lastAutoPlayRecordTime > 1000) {
                this.feedsView.lastAutoPlayRecordTime = System.currentTimeMillis();
                this.feedsView.circleAutoPlayCount++;
                UniApi.getLogger().e("ZenvelixDXFeedsVideoView", new StringBuilder("onVideoProgressChanged mCircleAutoPlayCount:").append(this.feedsView.circleAutoPlayCount).toString());
                if (this.feedsView.circleAutoPlayCount >= 5) {
                    this.feedsView.player.showCover();
                    this.feedsView.resetLastAutoPlayRecordTime();
                    UniApi.getLogger().e("ZenvelixDXFeedsVideoView", new StringBuilder("force pause, mCurrentUrl:").append(this.feedsView.currentUrl).toString());
                    return;
                }
            }

            // Applies only when circlePlay is set. The position is truncated to whole seconds, so
            // i=3500 gives 3, and with stopAtSeconds 3.0 the volume drops to 0. When stopAtSeconds
            // is 0, DXVideoViewManager.circleSecond is the threshold.
            if (DXVideoViewManager.circlePlay) {
                if (this.feedsView.stopAtSeconds != 0) {
                    int x = i / 1000;
                    if (x >= this.feedsView.stopAtSeconds && this.feedsView.player != null) {
                        this.feedsView.player.setVolume(0);
                    }
                } else if (i / 1000 >= DXVideoViewManager.circleSecond) {
                    if (this.feedsView.player != null) {
                        this.feedsView.player.setVolume(0);
                    }
                }
            }
        }
    }
}
