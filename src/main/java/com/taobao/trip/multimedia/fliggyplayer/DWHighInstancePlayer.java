/*
 * Wraps a high-performance video instance behind the ZenvelixPlayerInner contract, building it
 * from a parameter object and forwarding playback, view and state calls to it. A nested listener
 * relays the instance's lifecycle events to the lifecycleListener held by the superclass. It also
 * uses the prepared event to apply a mute choice made earlier, so mute state is shared through the
 * muted and prepared fields. A front cover view is attached to the player's view on init and
 * detached when playback starts. Most methods first ask a static hook whether it handles that
 * call; if so, the call goes there with this and its arguments, and the local body is skipped.
 */
package com.taobao.trip.multimedia.fliggyplayer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.avplayer.DWConfigAdapter;
import com.taobao.avplayer.DWHighPerformaceInstance;
import com.taobao.avplayer.DWNetworkAdapter;
import com.taobao.avplayer.DWUserInfoAdapter;
import com.taobao.avplayer.IDWVideoLifecycleListener;
import com.taobao.avplayer.IDWVideoLoopCompleteListener;
import com.taobao.avplayer.interactivelifecycle.frontcover.model.DWFrontCover;

/**
 * Adapts DWHighPerformaceInstance to ZenvelixPlayerInner. Every method except initZenvelixVideoPlayer
 * dereferences instance, so initZenvelixVideoPlayer must run first or those calls throw
 * NullPointerException.
 */
public class DWHighInstancePlayer extends ZenvelixPlayerInner {
    /**
     * Instances are created by setZenvelixLifecycleListener and registered on the instance. Each
     * callback reads the outer lifecycleListener when the event fires, so reassigning that field
     * redirects later events without re-registering, and events are dropped while it is null.
     */
    public class VideoListener implements IDWVideoLifecycleListener {
        /**
         * This hook is separate from the outer class's hook, so its dispatch keys form their own
         * set even where the same strings also appear in outer methods.
         */
        private static transient ISurgeon $surgeonFlag;

        VideoListener() {
        }

        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoClose() {
            ISurgeon surgeon = $surgeonFlag;
            // When the hook claims this key, the close event goes only to the hook and the outer
            // listener is not told.
            if (InstrumentAPI.support(surgeon, "9")) {
                surgeon.surgeon$dispatch("9", new Object[]{this});
                return;
            }
            IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWHighInstancePlayer.this.lifecycleListener;
            if (iZenvelixVideoLifecycleListener != null) {
                iZenvelixVideoLifecycleListener.onVideoClose();
            }
        }

        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoComplete() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "8")) {
                surgeon.surgeon$dispatch("8", new Object[]{this});
                return;
            }
            IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWHighInstancePlayer.this.lifecycleListener;
            if (iZenvelixVideoLifecycleListener != null) {
                iZenvelixVideoLifecycleListener.onVideoComplete();
            }
        }

        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoError(Object player, int what, int extra) {
            ISurgeon surgeon = $surgeonFlag;
            // The player object and both codes are passed through unchanged; nothing here
            // interprets what or extra.
            if (InstrumentAPI.support(surgeon, "6")) {
                surgeon.surgeon$dispatch("6", new Object[]{this, player, what, extra});
                return;
            }
            IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWHighInstancePlayer.this.lifecycleListener;
            if (iZenvelixVideoLifecycleListener != null) {
                iZenvelixVideoLifecycleListener.onVideoError(player, what, extra);
            }
        }

        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoFullScreen() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "10")) {
                surgeon.surgeon$dispatch("10", new Object[]{this});
                return;
            }
            IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWHighInstancePlayer.this.lifecycleListener;
            if (iZenvelixVideoLifecycleListener != null) {
                iZenvelixVideoLifecycleListener.onVideoFullScreen();
            }
        }

        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoInfo(Object player, int what, int extra) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "7")) {
                surgeon.surgeon$dispatch("7", new Object[]{this, player, what, extra});
                return;
            }
            IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWHighInstancePlayer.this.lifecycleListener;
            if (iZenvelixVideoLifecycleListener != null) {
                iZenvelixVideoLifecycleListener.onVideoInfo(player, what, extra);
            }
        }

        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoNormalScreen() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "11")) {
                surgeon.surgeon$dispatch("11", new Object[]{this});
                return;
            }
            IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWHighInstancePlayer.this.lifecycleListener;
            if (iZenvelixVideoLifecycleListener != null) {
                iZenvelixVideoLifecycleListener.onVideoNormalScreen();
            }
        }

        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoPause(boolean paused) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, paused});
                return;
            }
            IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWHighInstancePlayer.this.lifecycleListener;
            if (iZenvelixVideoLifecycleListener != null) {
                iZenvelixVideoLifecycleListener.onVideoPause(paused);
            }
        }

        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoPlay() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "3")) {
                surgeon.surgeon$dispatch("3", new Object[]{this});
                return;
            }
            IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWHighInstancePlayer.this.lifecycleListener;
            if (iZenvelixVideoLifecycleListener != null) {
                iZenvelixVideoLifecycleListener.onVideoPlay();
            }
        }

        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoPrepared(Object player) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "5")) {
                surgeon.surgeon$dispatch("5", new Object[]{this, player});
                return;
            }
            // Setting prepared first means any later mute call goes straight to the instance
            // instead of only updating muted.
            DWHighInstancePlayer.this.prepared = true;
            // Only a true flag is applied here. Example: mute(true) before preparation stores
            // muted=true without touching the instance, and this branch then calls
            // instance.mute(true). Mute(false) before preparation leaves the player's own default
            // in place.
            if (DWHighInstancePlayer.this.muted) {
                DWHighInstancePlayer.this.instance.mute(DWHighInstancePlayer.this.muted);
            }
            IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWHighInstancePlayer.this.lifecycleListener;
            if (iZenvelixVideoLifecycleListener != null) {
                iZenvelixVideoLifecycleListener.onVideoPrepared(player);
            }
        }

        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoProgressChanged(int position, int buffered, int duration) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "12")) {
                surgeon.surgeon$dispatch("12", new Object[]{this, position, buffered, duration});
                return;
            }
            IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWHighInstancePlayer.this.lifecycleListener;
            if (iZenvelixVideoLifecycleListener != null) {
                iZenvelixVideoLifecycleListener.onVideoProgressChanged(position, buffered, duration);
            }
        }

        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoSeekTo(int position) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "4")) {
                surgeon.surgeon$dispatch("4", new Object[]{this, position});
                return;
            }
            IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWHighInstancePlayer.this.lifecycleListener;
            if (iZenvelixVideoLifecycleListener != null) {
                iZenvelixVideoLifecycleListener.onVideoSeekTo(position);
            }
        }

        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoStart() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                surgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            // The front cover is only shown until playback starts
            if (!(DWHighInstancePlayer.this.frontCoverView == null || DWHighInstancePlayer.this.frontCoverView.getParent() == null)) {
                ((ViewGroup) DWHighInstancePlayer.this.frontCoverView.getParent()).removeView(DWHighInstancePlayer.this.frontCoverView);
            }
            // The cover is detached before the listener hears of the start, so the listener
            // already sees the player without it.
            IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWHighInstancePlayer.this.lifecycleListener;
            if (iZenvelixVideoLifecycleListener != null) {
                iZenvelixVideoLifecycleListener.onVideoStart();
            }
        }
    }

    // Hot-patch hook: when a patch is installed, calls are redirected through it
    private static transient ISurgeon $surgeonFlag;
    /**
     * Assigned only in initZenvelixVideoPlayer; a second call replaces the reference.
     */
    private DWHighPerformaceInstance instance;
    /**
     * Set from the front cover during init and still referenced after onVideoStart detaches it, so
     * getCoverView can keep returning it.
     */
    private View frontCoverView;

    /**
     * Unlike the other overrides, this has no hook check, and it returns null when no front cover
     * was supplied.
     */
    @Override
    protected View getCoverView() {
        return frontCoverView;
    }
    /**
     * Starts false and is set true only by VideoListener.onVideoPrepared. It is volatile so that
     * the callback's write is visible to a thread that later calls mute.
     */
    private volatile boolean prepared;
    /**
     * Last value passed to mute, kept so that onVideoPrepared can apply it once the player is
     * ready.
     */
    private boolean muted;

    @Override
    public void addCoverView(View view, FrameLayout.LayoutParams layoutParams) {
        // The hook check comes before any use of instance, so a patched method can run even before
        // initZenvelixVideoPlayer.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, view, layoutParams});
            return;
        }
        // Cover views go into the instance's own ViewGroup, the same one getView returns and the
        // front cover is added to.
        ViewGroup view2 = this.instance.getView();
        // A null layoutParams falls back to the one-argument addView, so the ViewGroup's default
        // layout params apply.
        if (layoutParams != null) {
            view2.addView(view, layoutParams);
        } else {
            view2.addView(view);
        }
    }

    @Override
    public void onProgressChanged() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "11")) {
            surgeon.surgeon$dispatch("11", new Object[]{this});
            return;
        }
        // Takes no progress values and only asks the instance to close the video.
        this.instance.closeVideo();
    }

    @Override
    public void destroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "24")) {
            surgeon.surgeon$dispatch("24", new Object[]{this});
        } else {
            // The instance reference is not cleared here.
            this.instance.destroy();
        }
    }

    @Override
    public int getVideoState() {
        ISurgeon surgeon = $surgeonFlag;
        // The hook's Object result is cast to Integer and unboxed to the int return value.
        return InstrumentAPI.support(surgeon, "35") ? (Integer) surgeon.surgeon$dispatch("35", new Object[]{this}) : this.instance.getVideoState();
    }

    @Override
    public View getView() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "15") ? (View) surgeon.surgeon$dispatch("15", new Object[]{this}) : this.instance.getView();
    }

    @Override
    public void initZenvelixVideoPlayer(ZenvelixVideoPlayer.FgyPlayerParams fgyPlayerParams) {
        ISurgeon surgeon = $surgeonFlag;
        // This key belongs to the outer hook, independent of VideoListener's keys.
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, fgyPlayerParams});
            return;
        }
        // Each call builds a fresh instance, and the activity serves as context for both the
        // builder and the image adapter.
        DWHighPerformaceInstance.Builder builder = new DWHighPerformaceInstance.Builder(fgyPlayerParams.activity);
        builder.setVideoUrl(fgyPlayerParams.videoUrl);
        // Content id, cid, token, source, scene and source page are all left null, and the video
        // is always marked as not local.
        builder.setContentId(null);
        builder.setCId(null);
        builder.setLocalVideo(false);
        builder.setVideoAspectRatio(fgyPlayerParams.aspectRatio);
        // The message flag is off, while close and first-play tracking flags are on.
        builder.setNeedMSG(false);
        builder.setNeedCloseUT(true);
        builder.setNeedFirstPlayUT(true);
        builder.setInitVideoScreenType(fgyPlayerParams.screenType);
        // A default user info adapter is paired with user id -1 rather than a real user.
        builder.setUserInfoAdapter(new DWUserInfoAdapter());
        builder.setUserId(-1L);
        builder.setWidth(fgyPlayerParams.screenWidth);
        builder.setHeight(fgyPlayerParams.screenHeight);
        builder.setDWImageAdapter(new ZenvelixVideoImageAdapter(fgyPlayerParams.activity));
        builder.setIDWNetworkAdapter(new DWNetworkAdapter());
        builder.setIDWUserTrackAdapter(null);
        builder.setConfigAdapter(new DWConfigAdapter());
        builder.setConfigParamsAdapter(null);
        builder.setDWAlarmAdapter(null);
        builder.setBizCode(fgyPlayerParams.videoId);
        builder.setVideoToken(null);
        builder.setVideoId(fgyPlayerParams.coverUrl);
        builder.setVideoSource(null);
        builder.setMuteIconDisplay(fgyPlayerParams.autoRotate);
        // Video caching is enabled for every instance built here.
        builder.setNeedVideoCache(true);
        builder.setScene(null);
        builder.setVideoLoop(fgyPlayerParams.liveStream);
        builder.setDWInstanceType(fgyPlayerParams.instanceType);
        builder.setSourcePageName(null);
        this.instance = builder.create();
        DWFrontCover dWFrontCover = fgyPlayerParams.frontCover;
        // The assignment inside the condition runs whenever a front cover is given. A cover whose
        // getFrontCoverView returns null therefore leaves frontCoverView null and adds nothing.
        // With no front cover at all, the field keeps its earlier value.
        if (dWFrontCover != null && (this.frontCoverView = dWFrontCover.getFrontCoverView()) != null) {
            // Added after create, so the cover sits in the instance's view until onVideoStart
            // detaches it.
            this.instance.getView().addView(this.frontCoverView);
        }
    }

    @Override
    public boolean isFullScreen() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "30") ? (Boolean) surgeon.surgeon$dispatch("30", new Object[]{this}) : this.instance.isFullScreen();
    }

    @Override
    public boolean isReady() {
        ISurgeon surgeon = $surgeonFlag;
        // Ready means the instance reports state code 1 exactly; any other state code gives false.
        return InstrumentAPI.support(surgeon, "33") ? (Boolean) surgeon.surgeon$dispatch("33", new Object[]{this}) : this.instance.getVideoState() == 1;
    }

    @Override
    public void mute(boolean muted) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "14")) {
            surgeon.surgeon$dispatch("14", new Object[]{this, muted});
            return;
        }
        // The value is stored even before preparation, so the last call wins. For example,
        // mute(true) then mute(false) before preparation leaves muted false, and onVideoPrepared
        // applies nothing.
        this.muted = muted;
        // Before preparation the setting is applied in onVideoPrepared
        if (this.prepared) {
            this.instance.mute(muted);
        }
    }

    @Override
    public void onScreenChanged() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "10")) {
            surgeon.surgeon$dispatch("10", new Object[]{this});
            return;
        }
        // A screen change only pauses the instance; it does not touch full-screen state.
        this.instance.pauseVideo();
    }

    @Override
    public void onVideoError2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this});
            return;
        }
        // Asks the instance to play the video again and passes on no error details.
        this.instance.playVideo();
    }

    @Override
    public void removeCoverView(View view) {
        // Removes the view from whatever parent holds it, not just the instance's view, and leaves
        // an already detached view alone.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "27")) {
            surgeon.surgeon$dispatch("27", new Object[]{this, view});
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void seekTo(int position) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "37")) {
            surgeon.surgeon$dispatch("37", new Object[]{this, position});
            return;
        }
        // The position goes to the instance unchanged; units and range checks are left to it.
        this.instance.seekTo(position);
    }

    @Override
    public void setZenvelixLifecycleListener(IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, iZenvelixVideoLifecycleListener});
        } else {
            // Registers a fresh VideoListener on the instance, and events reach whatever
            // lifecycleListener holds when each one fires.
            this.instance.setVideoLifecycleListener(new VideoListener());
        }
    }

    @Override
    protected void setZenvelixVideoLoopInnerListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "40")) {
            surgeon.surgeon$dispatch("40", new Object[]{this});
        } else {
            // Each call registers a new anonymous listener that forwards loop completion to
            // loopCompleteListener on the outer object.
            this.instance.setIVideoLoopCompleteListener(new IDWVideoLoopCompleteListener() {
                private static transient ISurgeon $surgeonFlag;

                @Override // com.taobao.avplayer.IDWVideoLoopCompleteListener
                public void onLoopCompletion() {
                    ISurgeon loopSurgeon = $surgeonFlag;
                    if (InstrumentAPI.support(loopSurgeon, "1")) {
                        loopSurgeon.surgeon$dispatch("1", new Object[]{this});
                    } else {
                        // loopCompleteListener is dereferenced without a null check, so it must be
                        // set before a loop completes.
                        DWHighInstancePlayer.this.loopCompleteListener.onLoopCompletion();
                    }
                }
            });
        }
    }

    @Override
    public void onVideoComplete2() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this});
            return;
        }
        // Restarts playback through start on the instance.
        this.instance.start();
    }

    @Override
    public void hideCloseView() {
        // Only the hook can give this method an effect; without one the call does nothing.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "23")) {
            surgeon.surgeon$dispatch("23", new Object[]{this});
        }
    }

    @Override
    public void hideController() {
        // Like hideCloseView, this does nothing unless the hook handles its key.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "25")) {
            surgeon.surgeon$dispatch("25", new Object[]{this});
        }
    }

    @Override
    public void hideMiniProgressBar() {
        // The mini progress bar is never hidden through the instance, only through the hook if it
        // claims this key.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "28")) {
            surgeon.surgeon$dispatch("28", new Object[]{this});
        }
    }

    @Override
    public void setShowNotWifiHint(boolean show) {
        // The show flag is handed only to the hook and is otherwise ignored.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "29")) {
            surgeon.surgeon$dispatch("29", new Object[]{this, show});
        }
    }

    @Override
    public void setToastTopMargin(int margin) {
        // The margin reaches only the hook; without it the value is discarded.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "34")) {
            surgeon.surgeon$dispatch("34", new Object[]{this, margin});
        }
    }

    @Override
    public void showController() {
        // Has no local body, so it does nothing unless the hook handles the call.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "26")) {
            surgeon.surgeon$dispatch("26", new Object[]{this});
        }
    }

    @Override
    public void toggleScreen() {
        // Screen toggling is not forwarded to the instance, while isFullScreen still reports the
        // instance's own state.
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "31")) {
            surgeon.surgeon$dispatch("31", new Object[]{this});
        }
    }
}
