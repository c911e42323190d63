/*
 * Wraps one inner player from ZenvelixPlayerFactory, picked by the requested player type, and
 * places itself between that player and the client. The inner player calls back into this class as
 * its lifecycle listener. Each callback is first forwarded to the optional client listener and
 * then recorded on a ZenvelixMediaTrack built from the same parameters, as play-state reports and
 * timer starts or pauses. The public control methods delegate straight to the inner player. The
 * nested Builder fills one FgyPlayerParams object, and build() hands that object to the
 * constructor. The flags here are kept locally: prepared is set by the inner player's callbacks,
 * while paused and looping change only through their setters.
 */
package com.taobao.trip.multimedia.fliggyplayer;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.avplayer.DWAspectRatio;
import com.taobao.avplayer.DWInstanceType;
import com.taobao.avplayer.DWVideoScreenType;
import com.taobao.avplayer.interactivelifecycle.frontcover.model.DWFrontCover;
import com.taobao.avplayer.utils.DWViewUtil;
import com.taobao.mediaplay.MediaType;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

/**
 * Implements both listener interfaces so the inner player can report lifecycle and loop events to
 * it.
 */
public class ZenvelixVideoPlayer implements IZenvelixVideoLifecycleListener, IZenvelixVideoLoopCompleteListener {
    private IZenvelixVideoLifecycleListener lifecycleListener;
    private IZenvelixVideoLoopCompleteListener loopCompleteListener;

    private FgyPlayerParams playerParams;
    /**
     * These flags are volatile, so a write made on one thread is visible to reads on any other
     * thread.
     */
    private volatile boolean prepared = false;
    private volatile boolean paused = false;
    private volatile boolean looping;
    private ZenvelixPlayerInner innerPlayer;
    private ZenvelixMediaTrack mediaTrack;
    /**
     * This starts at 0, so the first progress callback always passes the 3-second check and is
     * reported.
     */
    private long lastProgressTime;
    /**
     * Maps each player type to a factory key, and anything else falls through to the last branch.
     * A null playerType, which is the default when the Builder never sets one, fails every == test
     * and so ends up there too.
     */
    ZenvelixVideoPlayer(FgyPlayerParams playerParam) {
        if (playerParam.playerType == ZenvelixPlayerType.ZENVELIX_SIMPLE) {
            this.innerPlayer = ZenvelixPlayerFactory.getZenvelixPlayerInstance("heigh_dwInstance_player");
        }else if(playerParam.playerType == ZenvelixPlayerType.ZENVELIX_CENTER){
            this.innerPlayer = ZenvelixPlayerFactory.getZenvelixPlayerInstance("center_type");
        } else if (playerParam.playerType == ZenvelixPlayerType.ZENVELIX_STANDARD){
            this.innerPlayer = ZenvelixPlayerFactory.getZenvelixPlayerInstance("standard_player");
        } else {
            this.innerPlayer = ZenvelixPlayerFactory.getZenvelixPlayerInstance("dwinstance_type");
        }
        // The inner player is initialised with the parameters before this object is registered as
        // its lifecycle listener.
        this.innerPlayer.initZenvelixVideoPlayer(playerParam);
        this.innerPlayer.setLifecycleListener(this);
        // The tracking parameters come from the same FgyPlayerParams object, so the media track is
        // fixed when the player is built.
        final ZenvelixMediaTrack.VideoParams videoParams = new ZenvelixMediaTrack.VideoParams();
        videoParams.setVideoId(playerParam.coverUrl);
        videoParams.setVideoUrl(playerParam.videoUrl);
        videoParams.setTag(playerParam.videoId);
        videoParams.setUtParams(null);
        videoParams.setContext(playerParam.activity);
        mediaTrack = new ZenvelixMediaTrack(videoParams);
        // This keeps a reference, not a copy, so Builder setters called after build() still change
        // what getVideoUrl returns.
        this.playerParams = playerParam;
    }

    public void suspend() {
        innerPlayer.onVideoComplete2();
    }

    public void resume() {
        innerPlayer.toggleScreen();
    }

    public void attachView(View view, FrameLayout.LayoutParams params) {
        innerPlayer.addCoverView(view, params);
    }

    public void prepare() {
        innerPlayer.onProgressChanged();
    }

    public void release() {
        innerPlayer.release();
        // Clearing the lifecycle listener stops later callbacks from reaching the client, but
        // tracking still runs in them. The loop-complete listener is left in place.
        lifecycleListener = null;
    }

    public String getVideoUrl() {
        if (playerParams != null) {
            return playerParams.videoUrl;
        }
        return null;
    }

    public int getCurrentPosition() {
        return innerPlayer.getVideoState();
    }

    public View getView() {
        return innerPlayer.getView();
    }

    public void stop() {
        innerPlayer.hideCloseView();
    }

    public void reset() {
        innerPlayer.hideController();
    }

    public void showController() {
        innerPlayer.hideMiniProgressBar();
    }

    public boolean isFullScreen() {
        return innerPlayer.isFullScreen();
    }

    public boolean isPrepared() {
        // Once set to true by onVideoPrepared or onVideoStart, this flag is never reset, not even
        // by release, stop or reset.
        return this.prepared;
    }

    public boolean isLooping() {
        return this.looping;
    }

    public boolean isPaused() {
        // This reflects only the last setPaused call, because onVideoPause and onVideoPlay do not
        // change it.
        return this.paused;
    }

    public boolean isPlaying() {
        return innerPlayer.isReady();
    }

    public void setMuted(boolean mute) {
        //set silent
        innerPlayer.mute(mute);
    }

    @Override
    public void onLoopCompletion() {
        // Every callback notifies the client before tracking, so an exception thrown by the client
        // listener skips the tracking calls that follow it.
        if (loopCompleteListener != null) {
            loopCompleteListener.onLoopCompletion();
        }
        mediaTrack.reportDuration();
        mediaTrack.startTimer();
    }

    @Override
    public void onVideoClose() {
        if (lifecycleListener != null) {
            lifecycleListener.onVideoClose();
        }
        mediaTrack.reportDuration();
    }

    @Override
    public void onVideoComplete() {
        if (lifecycleListener != null) {
            lifecycleListener.onVideoComplete();
        }
        mediaTrack.reportDuration();
        mediaTrack.reportPlayState("complete",null);
    }

    @Override
    public void onVideoError(Object model, int what, int extra) {
        if (lifecycleListener != null) {
            lifecycleListener.onVideoError(model, what, extra);
        }
        mediaTrack.reportDuration();
        // The two error ints are sent as decimal strings under the keys code and message. For
        // example, what = 1 and extra = 2 become "1" and "2".
        HashMap<String,String> map = new HashMap<>();
        map.put("code",String.valueOf(what));
        map.put("message",String.valueOf(extra));
        mediaTrack.reportPlayState("error",map);
    }

    @Override
    public void onVideoFullScreen() {
        if (lifecycleListener != null) {
            lifecycleListener.onVideoFullScreen();
        }
    }

    @Override
    public void onVideoInfo(Object mediaPlayer, int what, int extra) {
        if (lifecycleListener != null) {
            lifecycleListener.onVideoInfo(mediaPlayer, what, extra);
        }
    }

    @Override
    public void onVideoNormalScreen() {
        if (lifecycleListener != null) {
            lifecycleListener.onVideoNormalScreen();
        }
    }

    @Override
    public void onVideoPause(boolean auto) {
        if (lifecycleListener != null) {
            lifecycleListener.onVideoPause(auto);
        }
        mediaTrack.pauseTimer();
        mediaTrack.reportPlayState("pause",null);
    }

    @Override
    public void onVideoPlay() {
        if (lifecycleListener != null) {
            lifecycleListener.onVideoPlay();
        }
        mediaTrack.startTimer();
        mediaTrack.reportPlayState("play",null);
    }


    @Override
    public void onVideoPrepared(Object mediaPlayer) {
        // The flag is set before forwarding, so isPrepared() already returns true inside the
        // client's onVideoPrepared.
        prepared = true;
        if (lifecycleListener != null) {
            lifecycleListener.onVideoPrepared(mediaPlayer);
        }
    }


    @Override
    public void onVideoProgressChanged(int handleMessage, int progress, int current) {
        if (lifecycleListener != null) {
            lifecycleListener.onVideoProgressChanged(handleMessage, progress, current);
        }

        // report progress at most once every 3 seconds
        if (System.currentTimeMillis() - lastProgressTime >= 3000) {
            lastProgressTime = System.currentTimeMillis();
            HashMap<String,String> map = new HashMap<>();
            map.put("currentPosition",String.valueOf(handleMessage));
            map.put("bufferPercent",String.valueOf(progress));
            map.put("total",String.valueOf(current));
            mediaTrack.reportPlayState("onProgress",map);
        }

        // The debug log runs on every callback, whether or not a report was sent.
        UniApi.getLogger().d("fliggyplayer", "onVideoProgressChanged: "+handleMessage+" "+progress+" "+current);
    }

    @Override
    public void onVideoSeekTo(int current) {
        if (lifecycleListener != null) {
            lifecycleListener.onVideoSeekTo(current);
        }
        // Unlike progress, every seek is reported, with no throttling.
        HashMap<String,String> map = new HashMap<>();
        map.put("postion",String.valueOf(current));
        mediaTrack.reportPlayState("seek",map);

        UniApi.getLogger().i("fliggyplayer", "onVideoSeekTo: "+current);
    }

    @Override
    public void onVideoStart() {
        // A start also marks the player prepared, so the flag ends up true even if no prepared
        // callback came first.
        prepared = true;
        if (lifecycleListener != null) {
            lifecycleListener.onVideoStart();
        }
        mediaTrack.startTimer();
        mediaTrack.reportPlayState("start",null);
    }

    public void showCover() {
        innerPlayer.showCover();
    }

    public void hideCover() {
        innerPlayer.hideCover();
    }

    public void addOverlay(View overlayView) {
        innerPlayer.removeCoverView(overlayView);
    }

    public void setVolume(int time) {
        innerPlayer.seekTo(time);
    }

    public void setLifecycleListener(IZenvelixVideoLifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    public void setLoopCompleteListener(IZenvelixVideoLoopCompleteListener listener) {
        this.loopCompleteListener = listener;
        // This object registers with the inner player as its loop listener only here, never in the
        // constructor. Passing null still registers it, and onLoopCompletion then skips forwarding
        // but still tracks.
        innerPlayer.setLoopCompleteListener(this);
    }

    public void setLooping(boolean loop) {
        this.looping = loop;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }


    public void setAutoPlay(boolean auto) {
        innerPlayer.setShowNotWifiHint(auto);
    }

    public void setProgress(int marginTop) {
        innerPlayer.setToastTopMargin(marginTop);
    }


    public void hideLoading() {
        innerPlayer.hideLoading();
    }

    public static class Builder {
        /**
         * A Builder owns a single params object, so calling build() twice gives two players that
         * share and mutate the same parameters.
         */
        protected FgyPlayerParams params;

        public Builder(Activity activity) {
            this.params = new FgyPlayerParams();
            this.params.activity = activity;
        }

        public ZenvelixVideoPlayer build() {
            return new ZenvelixVideoPlayer(this.params);
        }

        public Builder setSeekable(boolean seekable) {
            this.params.seekable = seekable;
            return this;
        }

        public Builder setMuted(boolean muted) {
            this.params.muted = muted;
            return this;
        }

        public Builder setRepeatable(boolean repeatable) {
            this.params.repeatable = repeatable;
            return this;
        }

        public Builder setFullScreenEnabled(boolean enabled) {
            this.params.fullScreenEnabled = enabled;
            return this;
        }

        public Builder setControllerEnabled(boolean enabled) {
            this.params.controllerEnabled = enabled;
            return this;
        }

        public Builder setSilent(boolean silent) {
            this.params.silent = silent;
            return this;
        }

        public Builder setVideoId(String tag) {
            this.params.videoId = tag;
            return this;
        }

        public Builder setPlayerType(ZenvelixPlayerType type) {
            this.params.playerType = type;
            return this;
        }

        public Builder setFrontCover(DWFrontCover frontCover) {
            // hasFrontCover becomes true even when frontCover is null.
            this.params.hasFrontCover = true;
            this.params.frontCover = frontCover;
            return this;
        }

        public Builder setHeight(int height) {
            // Any non-positive height, such as 0 or -1, is replaced by
            // DWViewUtil.getRealPxByWidth(600f).
            if (height <= 0) {
                height = DWViewUtil.getRealPxByWidth(600f);
            }
            this.params.screenHeight = height;
            return this;
        }

        public Builder setMediaType(MediaType mediaType) {
            this.params.mediaType = mediaType;
            return this;
        }

        public Builder setPrepareOnStart(boolean start) {
            this.params.prepareOnStart = start;
            return this;
        }

        public Builder setAutoRotate(boolean autoRotate) {
            this.params.autoRotate = autoRotate;
            return this;
        }

        public Builder setAutoStart(boolean start) {
            this.params.autoStart = start;
            return this;
        }

        public Builder setAspectRatio(DWAspectRatio ratio) {
            this.params.aspectRatio = ratio;
            return this;
        }

        public Builder setCoverUrl(String fileLink) {
            this.params.coverUrl = fileLink;
            return this;
        }

        public Builder setLiveStream(boolean stream) {
            this.params.liveStream = stream;
            return this;
        }

        public Builder setVideoUrl(String mUrl) {
            this.params.videoUrl = mUrl;
            return this;
        }

        /** Height follows the video's own aspect ratio instead of the set height. */
        public Builder setAutoHeight(boolean autoHeight) {
            this.params.autoHeight = autoHeight;
            return this;
        }

        public Builder setUseCache(boolean useCache) {
            this.params.useCache = useCache;
            return this;
        }

        /** Shows the video's first frame before playback starts. */
        public Builder setNeedFirstFrame(boolean needFirstFrame) {
            this.params.needFirstFrame = needFirstFrame;
            return this;
        }

        /** Lets a pooled player instance be reused for this video. */
        public Builder setReuseEnabled(boolean reuseEnabled) {
            this.params.reuseEnabled = reuseEnabled;
            return this;
        }

        public Builder setPreload(boolean preload) {
            this.params.preload = preload;
            return this;
        }

        /** The business the playback is reported under. */
        public Builder setBusinessId(String businessId) {
            this.params.businessId = businessId;
            return this;
        }

        public Builder setHardwareDecode(boolean hardwareDecode) {
            this.params.hardwareDecode = hardwareDecode;
            return this;
        }

        public Builder setWidth(int width) {
            // Any non-positive width is replaced by the screen width from DWViewUtil.
            if (width <= 0) {
                width = DWViewUtil.getScreenWidth();
            }
            this.params.screenWidth = width;
            return this;
        }

    }

    /**
     * The fields without an initialiser start at false, 0 or null. autoStart, showTitle and
     * showControls default to true, and screenType and instanceType default to NORMAL and VIDEO.
     */
    static class FgyPlayerParams {
        Activity activity;
        boolean silent = false;
        int screenWidth;
        int screenHeight;
        boolean autoStart = true;
        boolean prepareOnStart;
        public DWVideoScreenType screenType = DWVideoScreenType.NORMAL;
        public DWInstanceType instanceType = DWInstanceType.VIDEO;
        boolean showTitle = true;
        boolean showControls = true;
        boolean hasFrontCover;
        boolean autoRotate;
        boolean seekable;
        String videoUrl;
        String coverUrl;
        String videoId;
        boolean repeatable;
        boolean muted;
        boolean fullScreenEnabled;
        boolean controllerEnabled;
        DWFrontCover frontCover;
        DWAspectRatio aspectRatio;
        boolean liveStream;
        boolean autoHeight;
        boolean useCache;
        boolean needFirstFrame;
        boolean reuseEnabled;
        boolean preload;
        String businessId;
        boolean hardwareDecode;
        MediaType mediaType;
        /**
         * A null value here routes the constructor to its last factory key.
         */
        ZenvelixPlayerType playerType;
    }

    /**
     * Implements IZenvelixControllerListener, which declares no methods, so nothing is overridden.
     */
    private static class EmptyControllerListener implements IZenvelixControllerListener {
    }
}
