/*
 * Fills the ZenvelixPlayerInner contract without playing anything: every override either does
 * nothing, hands its own name to UniApi.c().d under logTag, or returns a fixed value. Callers see
 * a player that is always ready, never full screen and always in state 0. The base class still
 * stores listeners passed to setLifecycleListener and setLoopCompleteListener, but this class
 * never calls them. Because getCoverView and hideLoading are not overridden, showCover, hideCover
 * and hideLoading do nothing here.
 */
package com.taobao.trip.multimedia.fliggyplayer;

import android.view.View;
import android.widget.FrameLayout;

import com.taobao.mediaplay.MediaPlayScreenType;
import com.taobao.mediaplay.player.IMediaPlayLifecycleListener;
import com.taobao.taobaoavsdk.cache.PlayerEnvironment;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class ZenvelixStandardPlayer extends ZenvelixPlayerInner {

    /**
     * Tag passed with every message from this class and from MediaCenterLifeListener.
     */
    private String logTag = "ZenvelixStandardPlayer";

    @Override
    public View getView() {
        UniApi.c().d(logTag, "getView");
        // Each call makes a new, empty View, so the view added to a layout is never the one a
        // later call returns.
        return new View(StaticContext.c());
    }

    @Override
    public void mute(boolean isMute) {
        UniApi.c().d(logTag, "mute: " + isMute);
    }

    @Override
    public void onProgressChanged() {
    }

    @Override
    public void onScreenChanged() {
    }

    @Override
    public void onVideoError2() {
    }

    @Override
    public void onVideoComplete2() {
    }

    @Override
    public boolean isReady() {
        // Fixed value: callers waiting for readiness proceed at once.
        return true;
    }

    @Override
    public void addCoverView(View coverView, FrameLayout.LayoutParams mLayoutParams) {
        UniApi.c().d(logTag, "addCoverView");
    }

    @Override
    public void hideCloseView() {
        UniApi.c().d(logTag, "hideCloseView");
    }

    @Override
    public void destroy() {
        // Base release() clears lifecycleListener and then reaches only this call, so releasing
        // frees nothing else.
        UniApi.c().d(logTag, "destroy");
    }

    @Override
    public void showController() {
        UniApi.c().d(logTag, "showController");
    }

    @Override
    public void hideController() {
        UniApi.c().d(logTag, "hideController");
    }

    @Override
    public void setShowNotWifiHint(boolean showNotWifiHint) {
        UniApi.c().d(logTag, "setShowNotWifiHint: " + showNotWifiHint);
    }

    @Override
    public void removeCoverView(View mErrorView) {
        UniApi.c().d(logTag, "removeCoverView");
    }

    @Override
    public void hideMiniProgressBar() {
        UniApi.c().d(logTag, "hideMiniProgressBar");
    }

    @Override
    public boolean isFullScreen() {
        UniApi.c().d(logTag, "isFullScreen");
        return false;
    }

    @Override
    public void toggleScreen() {
        UniApi.c().d(logTag, "toggleScreen");
    }

    @Override
    public int getVideoState() {
        UniApi.c().d(logTag, "getVideoState");
        // Always 0, whatever calls came before.
        return 0;
    }

    @Override
    public void setToastTopMargin(int distance) {
        UniApi.c().d(logTag, "setToastTopMargin: " + distance);
    }

    @Override
    public void seekTo(int i) {
        UniApi.c().d(logTag, "seekTo: " + i);
    }

    @Override
    public void setZenvelixLifecycleListener(IZenvelixVideoLifecycleListener listener) {
        // The listener is not kept here; only the base setLifecycleListener stores it in
        // lifecycleListener.
        UniApi.c().d(logTag, "setZenvelixLifecycleListener");
    }

    @Override
    public void initZenvelixVideoPlayer(ZenvelixVideoPlayer.FgyPlayerParams params) {
        // Runs before the try, as does the message on the next line, so a null params fails with a
        // NullPointerException that is not caught below.
        PlayerEnvironment.c(StaticContext.c());
        UniApi.c().d(logTag, "initZenvelixVideoPlayer,videoId:" + params.coverUrl + "," + params.videoUrl);

        try {
            // Runs only when the cover URL is null or empty and the zenvelix_player switch
            // useSafeUrlChange is the string "true". Its default is "false".
            if ((params.coverUrl == null || params.coverUrl.isEmpty()) && "true".equals(UniApi.a().f("zenvelix_player", "useSafeUrlChange", "false"))) {
                // Only URLs containing that path go on to the substring step.
                if (params.videoUrl != null && params.videoUrl.contains("cloud.video.taobao.com/play/")) {
                    // the id between the last '/' and the last '.' is extracted but not used
                    params.videoUrl.substring(params.videoUrl.lastIndexOf("/") + 1, params.videoUrl.lastIndexOf("."));
                }
            }
            UniApi.c().d(logTag, "initZenvelixVideoPlayer end" + params.coverUrl + "," + params.videoUrl);
        } catch (Exception e) {
            UniApi.c().e(logTag, "initZenvelixVideoPlayer error" + e.getMessage());
        }
    }

    @Override
    protected void setZenvelixVideoLoopInnerListener() {
        UniApi.c().d(logTag, "setZenvelixVideoLoopInnerListener");
    }

    /**
     * Inner, non-static class: it needs an enclosing ZenvelixStandardPlayer and reads its logTag.
     */
    public class MediaCenterLifeListener implements IMediaPlayLifecycleListener {
        @Override
        public void onMediaStart() {
            UniApi.c().d(logTag, "onMediaStart");
        }

        @Override
        public void onMediaPause(boolean complete) {
            UniApi.c().d(logTag, "onMediaPause");
        }

        @Override
        public void onMediaPlay() {
            UniApi.c().d(logTag, "onMediaPlay");
        }

        @Override
        public void onMediaSeekTo(int position) {
            UniApi.c().d(logTag, "onMediaSeekTo");
        }

        @Override
        public void onMediaPrepared(IMediaPlayer mp) {
            UniApi.c().d(logTag, "onMediaPrepared");
        }

        @Override
        public void onMediaError(IMediaPlayer mp, int what, int extra) {
            UniApi.c().d(logTag, "onMediaError");
        }

        @Override
        public void onMediaInfo(IMediaPlayer mp, long what, long extra, long arg2, Object obj) {
            UniApi.c().d(logTag, "onMediaInfo");
        }

        @Override
        public void onMediaComplete() {
            UniApi.c().d(logTag, "onMediaComplete");
        }

        @Override
        public void onMediaScreenChanged(MediaPlayScreenType mediaPlayScreenType) {
            UniApi.c().d(logTag, "onMediaScreenChanged");
        }

        /**
         * Unlike the other callbacks, progress updates pass nothing to UniApi.
         */
        @Override
        public void onMediaProgressChanged(int time, int buffer, int duration) {

        }
    }

}
