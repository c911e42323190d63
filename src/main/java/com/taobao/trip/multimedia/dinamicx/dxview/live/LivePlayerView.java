/*
 * Shows a cover image and, when autoplay rules allow, a live video player taken from a
 * pre-download cache. setView stores the size, URLs and autoplay flag, adds the cover once and
 * tags the view with the video URL. Attaching registers the view with DXVideoViewManager, and
 * detaching releases the player and unregisters the view. initPlayerAndPlay asks for a player
 * asynchronously and attaches it on the UI thread only if the tag still matches that player's URL.
 * Start and play callbacks refresh an idle timestamp, and progress callbacks release the player
 * once that timestamp is older than the configured number of minutes.
 */
package com.taobao.trip.multimedia.dinamicx.dxview.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvelix.commonui.widget.ZenvelixImageView;
import com.taobao.trip.multimedia.dinamicx.DXVideoViewManager;
import com.taobao.trip.multimedia.dinamicx.IDXPlayerInterface;
import com.taobao.trip.multimedia.fliggyplayer.ZenvelixVideoPlayer;
import com.taobao.trip.multimedia.fliggyplayer.IZenvelixVideoLifecycleListener;
import com.taobao.trip.multimedia.fliggyplayer.predownload.IVideoRender;
import com.taobao.trip.multimedia.fliggyplayer.predownload.PreVideoCacheManager;

import mivevan.android.appcompat.asyncview.ViewContextUtils;
import mivevan.android.uniapi.UniApi;
import mivevan.android.unicorn.util.H5Utils;

public class LivePlayerView extends FrameLayout implements IZenvelixVideoLifecycleListener, IDXPlayerInterface {



    /**
     * Current stream URL; setView mirrors it into the view tag so late player callbacks can be
     * matched against it.
     */
    private String videoUrl = null;
    /**
     * Created once in setView at child index 0, so a player view added later draws above it.
     */
    ZenvelixImageView mFrontCoverView;
    private String coverUrl;
    private Context context;

    private int width;
    private int height;
    /**
     * Non-null only after onPlayerReady attaches a player; destroy clears it, so later destroy
     * calls do nothing.
     */
    ZenvelixVideoPlayer player;

    private boolean autoPlay;

    /**
     * Zero means no start has been recorded yet, and the idle check in onVideoProgressChanged is
     * skipped.
     */
    private long lastAutoPlayTime = 0;
    /**
     * Read by playVideoWithManager before onAttachedToWindow clears it, so only the first attach
     * can ask the manager to autoplay.
     */
    private boolean firstAttach = true;

    public LivePlayerView(@NonNull Context context) {
        this(context,null);
    }

    public LivePlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LivePlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    private void initPlayerAndPlay(){
        Activity activity = ViewContextUtils.getActivity(this);
        // Having only a cover URL passes this check, but the method still returns at the empty-URL
        // check below, after releasing any player with a different URL.
        if ((TextUtils.isEmpty(videoUrl)&&TextUtils.isEmpty(coverUrl)) || activity==null){
            UniApi.getLogger().i("LivePlayerView","initPlayerAndPlay error："+videoUrl+" "+coverUrl);
            return;
        }
        try {
            // The same stream is already held, so no new fetch is made.
            if (player != null && TextUtils.equals(player.getVideoUrl(), videoUrl)) {
                return;
            }
            if (player != null && !TextUtils.equals(player.getVideoUrl(), videoUrl)) {
                player.showCover();
                destroy();
            }
            if (TextUtils.isEmpty(videoUrl))return;
            // The player is delivered later through the callback, so the view may have been given
            // a new URL by then.
            PreVideoCacheManager.getInstance().fetchPlayer(activity, videoUrl, width, height, new IVideoRender() {
                @Override
                public void onPlayerReady(final ZenvelixVideoPlayer player) {
                    // Posting runs the attach step on this view's UI message queue.
                    LivePlayerView.this.post(new Runnable() {
                        @Override
                        public void run() {
                            if (player==null)return;
                            // only attach the player if this view still shows the same url
                            if (TextUtils.equals((String) getTag(), player.getVideoUrl())) {
                                // Replaces any player already held, removing its view only when
                                // this layout is its parent.
                                if (LivePlayerView.this.player != null) {
                                    if (LivePlayerView.this.player.getView().getParent() == (ViewParent) LivePlayerView.this) {
                                        LivePlayerView.this.removeView(LivePlayerView.this.player.getView());
                                    }
                                    LivePlayerView.this.player = null;
                                }

                                if (player.getView() != null) {
                                    // A view can have only one parent, so it is detached first;
                                    // otherwise addView throws IllegalStateException.
                                    if (player.getView().getParent() != null) {
                                        ((ViewGroup) player.getView().getParent()).removeView(player.getView());
                                    }
                                    // -1 is MATCH_PARENT for both width and height.
                                    FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(-1, -1);
                                    layoutParams1.gravity = Gravity.CENTER;
                                    LivePlayerView.this.addView(player.getView(), layoutParams1);
                                    LivePlayerView.this.player = player;
                                    LivePlayerView.this.player.setLifecycleListener(LivePlayerView.this);
                                    // An unprepared player is kept paused with its cover showing;
                                    // a prepared one hides its cover at once.
                                    if (!player.isPrepared()) {
                                        player.setPaused(true);
                                    } else {
                                        player.hideCover();
                                    }
                                }
                            }
                        }
                    });
                }
            });
        }catch (Exception e){
            UniApi.getLogger().w("LivePlayerView",e);
        }
    }
    public boolean checkNetWorkAvailable(){
        return H5Utils.isNetworkAvailable(ViewContextUtils.getActivity(this));
    }

    @Override
    public void destroy() {
        try {
            if (player != null) {
                // The view is hidden before removal, and removed only if this layout is its
                // parent, because a cached player may sit elsewhere.
                player.getView().setVisibility(GONE);
                if (player.getView().getParent() == (ViewParent) LivePlayerView.this) {
                    removeView(player.getView());
                }
                player.showCover();
                player.setLooping(true);
                player.release();
                player = null;
            }
        }catch (Exception e){
            UniApi.getLogger().e("LivePlayerView", e.getMessage());
        }
    }

    @Override
    public boolean hasRightUrl() {
        // True only for a non-empty video URL.
        return !TextUtils.isEmpty(videoUrl);
    }

    @Override
    public void initPlayerFirst() {
        // Three gates: the global live autoplay flag, network availability and the manager's
        // per-context check. It fetches only when there is no player or the URLs differ.
        if (DXVideoViewManager.liveAutoplay &&checkNetWorkAvailable() && DXVideoViewManager.isAutoPlayAllowed(getContext())) {
            if (player == null || !TextUtils.equals(player.getVideoUrl(), videoUrl)) {
                initPlayerAndPlay();
            }
        }
    }

    @Override
    public boolean isVisibleOnScreen() {
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible on screen.
        return getGlobalVisibleRect(rect);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVideoClose() {
        UniApi.getLogger().d("LivePlayerView","live onVideoClose");
    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onVideoError(Object o, int i, int i1) {
        UniApi.getLogger().e("LivePlayerView","live onVideoError");
    }

    @Override
    public void onVideoFullScreen() {

    }

    @Override
    public void onVideoInfo(Object o, int i, int i1) {

    }

    @Override
    public void onVideoNormalScreen() {

    }

    @Override
    public void onVideoPrepared(Object o) {

    }

    @Override
    public void onVideoSeekTo(int i) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers on every attach; the autoplay request is true only on the first one.
        playVideoWithManager();
        firstAttach = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseVideoWithManager();
    }

    @Override
    public  void playVideo() {
        // Three outcomes: no player or a different URL starts a fetch; a playing player is only
        // logged; otherwise the player is muted and its cover hidden.
        if (DXVideoViewManager.liveAutoplay && checkNetWorkAvailable() && DXVideoViewManager.isAutoPlayAllowed(getContext())) {
            if (player == null || !TextUtils.equals(player.getVideoUrl(), videoUrl)) {
                initPlayerAndPlay();
                UniApi.getLogger().i("LivePlayerView","LivePlayerView#initPlayerAndPlay");
            } else if (player != null && player.isPlaying()) {
                UniApi.getLogger().i("LivePlayerView","LivePlayerView has play");
            } else{
                if (player != null) {
                    UniApi.getLogger().i("LivePlayerView","LivePlayerView video state:"+player.getCurrentPosition());
                   player.setMuted(true);
                    player.hideCover();
                }

            }
        }else {
            UniApi.getLogger().i("LivePlayerView","LivePlayerView#playVideo not allow auto play");
        }
    }

    @Override
    public void onVideoPause(boolean b) {
        UniApi.getLogger().d("LivePlayerView","live onVideoPause, mSrc="+videoUrl);
    }

    @Override
    public void onVideoPlay() {
        UniApi.getLogger().d("LivePlayerView","live onVideoPlay, mSrc="+videoUrl);
        // Playing counts as activity and restarts the idle window.
        resetLastAutoPlayRecordTime();
    }

    @Override
    public void onVideoProgressChanged(int position, int duration, int progress) {
        // stop the live stream after the configured number of idle minutes
        if (lastAutoPlayTime!=0&& System.currentTimeMillis()-lastAutoPlayTime>DXVideoViewManager.liveMaxAutoplayMin*60000L){
            // For example, with liveMaxAutoplayMin = 5 the limit is 5 × 60000 = 300000 ms, so a
            // progress tick 300001 ms after the last start releases the player.
            UniApi.getLogger().d("LivePlayerView","长时间未操作，停止直播播放。live onVideoProgressChanged destroy");
            // The timestamp is refreshed before release, so the elapsed time is measured again
            // from now.
            resetLastAutoPlayRecordTime();
            destroy();
        }
    }

    @Override
    public void onVideoStart() {
        UniApi.getLogger().d("LivePlayerView","live onVideoStart, mSrc="+videoUrl);
        resetLastAutoPlayRecordTime();
    }

    @Override
    public void pauseVideo() {
        // Pausing fully releases the player, so the next playVideo fetches it again.
        destroy();
    }

    private void playVideoWithManager(){
        try {
            // The autoplay argument is true only when this is the first attach, setView asked for
            // autoplay and live autoplay is enabled.
            DXVideoViewManager.getInstance().addVideoView(context, LivePlayerView.this,firstAttach && autoPlay&&DXVideoViewManager.liveAutoplay);
            UniApi.getLogger().i("LivePlayerView","LivePlayerView#playVideoWithManager mSrc="+videoUrl);
        }catch (Exception e){
            UniApi.getLogger().e("LivePlayerView",e);
        }
    }

    public void pauseVideoWithManager(){
        try {
            if (player != null) {
                pauseVideo();
            }
            // Unregisters even when no player exists, so the manager stops tracking a detached
            // view.
            DXVideoViewManager.getInstance().removeVideoView(context, LivePlayerView.this);
        }catch (Exception e){
            UniApi.getLogger().e("LivePlayerView",e);
        }
    }

    @Override
    public void resetLastAutoPlayRecordTime() {
        lastAutoPlayTime = System.currentTimeMillis();
    }

    public void setView(int width,int height,String videoUrl,String coverUrl,boolean autoPlay){
        this.width = width;
        this.height = height;
        this.autoPlay = autoPlay;
        // The new URL is compared with the stored one before it is overwritten below, so the
        // player is released only on a real URL change.
        if (player != null && !TextUtils.equals(videoUrl, this.videoUrl)) {
            destroy();
        }
        this.coverUrl = coverUrl;
        if (mFrontCoverView == null) {
            mFrontCoverView = new ZenvelixImageView(this.context);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
            layoutParams.gravity = Gravity.CENTER;
            mFrontCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(mFrontCoverView, 0, layoutParams);
        }
        mFrontCoverView.setImageUrl(this.coverUrl);

        this.videoUrl = videoUrl;
        // onPlayerReady compares this tag with the delivered player's URL and drops players
        // fetched for an older URL.
        setTag(videoUrl);
    }
}
