/*
 * Wraps one DWInstance behind the ZenvelixPlayerInner API, so callers drive that player through
 * these methods and receive its events through the inherited listener fields.
 * initZenvelixVideoPlayer builds the instance from FgyPlayerParams. Most other methods then pass
 * their call straight to that instance, and a few map their own name to a different DWInstance
 * action. The nested VideoListener relays DWInstance lifecycle events to the inherited
 * lifecycleListener. An anonymous loop listener relays loop completions to the inherited
 * loopCompleteListener. Both relays read those fields when each event fires, not when they are
 * registered.
 */
package com.taobao.trip.multimedia.fliggyplayer;

import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.avplayer.DWConfigAdapter;
import com.taobao.avplayer.DWInstance;
import com.taobao.avplayer.DWNetworkAdapter;
import com.taobao.avplayer.DWUserInfoAdapter;
import com.taobao.avplayer.IDWVideoLifecycleListener;
import com.taobao.avplayer.IDWVideoLoopCompleteListener;

/**
 * Thin adapter that forwards each ZenvelixPlayerInner call to a DWInstance. Every method first asks
 * InstrumentAPI.support whether the dispatcher handles its key. If it does, the call goes to
 * surgeon$dispatch with this and the arguments, and the local body is skipped. Keys are scoped per
 * class, so the nested listener classes reuse "1" and other numbers without clashing.
 */
public class DWInstancePlayer extends ZenvelixPlayerInner {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Assigned only on the local path of initZenvelixVideoPlayer. Until then it is null and every
     * other forwarding method here throws NullPointerException, so init must run first.
     */
    private DWInstance instance;

    /**
     * Hands view and layoutParams unchanged to the DWInstance, which puts the view over the
     * player. removeCoverView with the same View takes it off again.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public void addCoverView(View view, FrameLayout.LayoutParams layoutParams) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "20")) {
            surgeon.surgeon$dispatch("20", new Object[]{this, view, layoutParams});
            return;
        }
        this.instance.addCoverView(view, layoutParams);
    }

    /**
     * On the local path this only calls closeVideo on the instance. No progress value is read or
     * passed.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public void onProgressChanged() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "11")) {
            this.instance.closeVideo();
        } else {
            surgeon.surgeon$dispatch("11", new Object[]{this});
        }
    }

    /**
     * The field keeps its reference after this call. Any forwarding method called afterwards still
     * reaches the destroyed DWInstance, and this class does not guard against that.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public void destroy() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "24")) {
            this.instance.destroy();
        } else {
            surgeon.surgeon$dispatch("24", new Object[]{this});
        }
    }

    /**
     * Returns the DWInstance state code unchanged, and isReady compares this same code. On the
     * dispatch path the result is unboxed from Integer, so a null result throws
     * NullPointerException.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public int getVideoState() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "35")) {
            return this.instance.getVideoState();
        }
        return (Integer) surgeon.surgeon$dispatch("35", new Object[]{this});
    }

    /**
     * Returns the DWInstance's own view for the caller to attach to a layout. No wrapper view is
     * created here.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public View getView() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "15")) {
            return this.instance.getView();
        }
        return (View) surgeon.surgeon$dispatch("15", new Object[]{this});
    }

    /**
     * Passes straight through to the instance and takes no arguments.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public void hideCloseView() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "23")) {
            this.instance.hideCloseView();
        } else {
            surgeon.surgeon$dispatch("23", new Object[]{this});
        }
    }

    /**
     * The counterpart of showController. Both go to the same DWInstance, so the most recent call
     * of the two decides whether the controller is visible.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public void hideController() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "25")) {
            this.instance.hideController();
        } else {
            surgeon.surgeon$dispatch("25", new Object[]{this});
        }
    }

    /**
     * Passes straight through to the instance. The builder's hiddenMiniProgressBar option in init
     * also controls this bar when the player is created.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public void hideMiniProgressBar() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "28")) {
            this.instance.hideMiniProgressBar();
        } else {
            surgeon.surgeon$dispatch("28", new Object[]{this});
        }
    }

    /**
     * Must run before any other forwarding method, and fgyPlayerParams must be non-null because
     * its fields are read without checks. Options taken from the params are URL, aspect ratio,
     * screen type, width, height, instance type, front cover, and the flags passed to the hidden*,
     * mute, screen button and loop setters. Every other option is a constant: for example ads,
     * gestures, small window, back cover and full-screen mode are off, and user id and interactive
     * id are -1.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public void initZenvelixVideoPlayer(ZenvelixVideoPlayer.FgyPlayerParams fgyPlayerParams) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "2")) {
            // The same activity is also given to the ZenvelixVideoImageAdapter further down, so
            // the builder and the image adapter share one context.
            DWInstance.Builder builder = new DWInstance.Builder(fgyPlayerParams.activity);
            builder.setVideoUrl(fgyPlayerParams.videoUrl);
            builder.setInteractiveId(-1L);
            builder.addIctTmpCallback(null);
            builder.setNeedAD(false);
            builder.setContentId(null);
            builder.setCId(null);
            builder.setNeedAfterAD(false);
            builder.setLocalVideo(false);
            builder.setNeedGesture(false);
            builder.setVideoAspectRatio(fgyPlayerParams.aspectRatio);
            builder.setNeedMSG(false);
            builder.setNeedCloseUT(true);
            builder.setNeedFirstPlayUT(true);
            builder.setInitVideoScreenType(fgyPlayerParams.screenType);
            builder.setHidePortraitGoodsView(false);
            builder.setRecommentVideoOnlyShowFullscreen(false);
            builder.setUserInfoAdapter(new DWUserInfoAdapter());
            // Each hidden*, mute, screen-button and loop setter from here on reads one
            // FgyPlayerParams flag as is. The flag each option uses is set only in this block, so
            // change a flag's meaning here and nowhere else.
            builder.hiddenMiniProgressBar(fgyPlayerParams.repeatable);
            builder.hiddenToastView(fgyPlayerParams.showTitle);
            builder.hiddenGestureView(fgyPlayerParams.seekable);
            builder.hiddenNetworkErrorView(fgyPlayerParams.fullScreenEnabled);
            builder.hiddenPlayErrorView(fgyPlayerParams.controllerEnabled);
            builder.hiddenThumbnailPlayBtn(false);
            builder.hiddenLoading(fgyPlayerParams.muted);
            builder.setNeedSmallWindow(false);
            builder.setMiniProgressAnchorShown(false);
            builder.setActivityToggleForLandscape(false);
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
            builder.setInVideoDetail(false);
            builder.setMute(fgyPlayerParams.prepareOnStart);
            builder.setMuteIconDisplay(fgyPlayerParams.autoRotate);
            builder.setNeedFrontCover(fgyPlayerParams.hasFrontCover);
            builder.setFrontCoverData(fgyPlayerParams.frontCover);
            builder.setNeedBackCover(false);
            builder.setBackCoverData(null);
            builder.setNeedScreenButton(fgyPlayerParams.autoStart);
            // Among the constant toggles, only video cache and the two UT flags above are fixed to
            // true.
            builder.setNeedVideoCache(true);
            builder.setLikeBtnShown(false);
            builder.setShowGoodsList(false);
            builder.setScene(null);
            builder.setVideoLoop(fgyPlayerParams.liveStream);
            builder.hiddenPlayingIcon(fgyPlayerParams.showControls);
            builder.setHookKeyBackToggleEvent(false);
            builder.setDWInstanceType(fgyPlayerParams.instanceType);
            builder.setSourcePageName(null);
            builder.setFullScreenMode(false);
            builder.setDanmaOpened(false);
            builder.setReportShown(false);
            builder.setMuteIconMargin(0, 0, 0, 0);
            // Only this line assigns the field. Calling init a second time replaces the reference,
            // and this class never calls destroy on the earlier DWInstance.
            this.instance = builder.create();
            return;
        }
        surgeon.surgeon$dispatch("2", new Object[]{this, fgyPlayerParams});
    }

    /**
     * Reports whatever mode the DWInstance is in, so it reflects toggleScreen calls made on this
     * wrapper. On the dispatch path a null result fails when it is unboxed.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public boolean isFullScreen() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "30")) {
            return this.instance.isFullScreen();
        }
        return ((Boolean) surgeon.surgeon$dispatch("30", new Object[]{this})).booleanValue();
    }

    /**
     * Returns true only when the instance reports state code 1, the same code getVideoState
     * returns. Every other code gives false.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public boolean isReady() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "33")) {
            return this.instance.getVideoState() == 1;
        }
        return ((Boolean) surgeon.surgeon$dispatch("33", new Object[]{this})).booleanValue();
    }

    /**
     * The flag is passed unchanged: true asks the instance to mute and false to unmute.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public void mute(boolean isMute) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "14")) {
            this.instance.mute(isMute);
        } else {
            surgeon.surgeon$dispatch("14", new Object[]{this, isMute});
        }
    }

    /**
     * On the local path this pauses the instance and does not inspect the screen mode.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public void onScreenChanged() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "10")) {
            this.instance.pauseVideo();
        } else {
            surgeon.surgeon$dispatch("10", new Object[]{this});
        }
    }

    /**
     * On the local path this calls playVideo on the instance. No error details are read here.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public void onVideoError2() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "9")) {
            this.instance.playVideo();
        } else {
            surgeon.surgeon$dispatch("9", new Object[]{this});
        }
    }

    /**
     * The view must be the same object passed to addCoverView for the instance to find it.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public void removeCoverView(View view) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "27")) {
            this.instance.removeCoverView(view);
        } else {
            surgeon.surgeon$dispatch("27", new Object[]{this, view});
        }
    }

    /**
     * The position goes to the instance as is, with no clamping or unit conversion here. On the
     * dispatch path it is boxed to Integer.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public void seekTo(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "37")) {
            this.instance.seekTo(i);
        } else {
            surgeon.surgeon$dispatch("37", new Object[]{this, i});
        }
    }

    /**
     * Registers a new VideoListener on the instance. That relay reads the inherited
     * lifecycleListener field each time an event arrives, so events go to whatever that field
     * holds at that moment and are dropped while it is null.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public void setZenvelixLifecycleListener(IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "1")) {
            this.instance.setVideoLifecycleListener(new VideoListener(null));
        } else {
            surgeon.surgeon$dispatch("1", new Object[]{this, iZenvelixVideoLifecycleListener});
        }
    }

    /**
     * Registers an anonymous loop listener on the instance. It calls the inherited
     * loopCompleteListener with no null check, so that field must be set before the first loop
     * completes.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    protected void setZenvelixVideoLoopInnerListener() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "40")) {
            this.instance.setIVideoLoopCompleteListener(new IDWVideoLoopCompleteListener() {
                // The anonymous class has its own dispatcher flag, so its key "1" is separate from
                // the outer class's key "1".
                private static transient ISurgeon $surgeonFlag;

                @Override // com.taobao.avplayer.IDWVideoLoopCompleteListener
                public void onLoopCompletion() {
                    ISurgeon surgeon = $surgeonFlag;
                    if (!InstrumentAPI.support(surgeon, "1")) {
                        DWInstancePlayer.this.loopCompleteListener.onLoopCompletion();
                    } else {
                        surgeon.surgeon$dispatch("1", new Object[]{this});
                    }
                }
            });
        } else {
            surgeon.surgeon$dispatch("40", new Object[]{this});
        }
    }

    /**
     * The boolean is passed unchanged, and the instance decides when the hint appears.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public void setShowNotWifiHint(boolean showNotWifiHint) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "29")) {
            this.instance.setShowNotWifiHint(showNotWifiHint);
        } else {
            surgeon.surgeon$dispatch("29", new Object[]{this, showNotWifiHint});
        }
    }

    /**
     * The int is passed unchanged to the instance. Any unit or range rules belong to DWInstance.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public void setToastTopMargin(int i) {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "34")) {
            this.instance.setToastTopMargin(i);
        } else {
            surgeon.surgeon$dispatch("34", new Object[]{this, i});
        }
    }

    /**
     * Reverses hideController on the same instance.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public void showController() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "26")) {
            this.instance.showController();
        } else {
            surgeon.surgeon$dispatch("26", new Object[]{this});
        }
    }

    /**
     * On the local path this calls start on the instance, so each call begins playback again.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public void onVideoComplete2() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "8")) {
            this.instance.start();
        } else {
            surgeon.surgeon$dispatch("8", new Object[]{this});
        }
    }

    /**
     * Switches the instance between full and normal screen. A later isFullScreen call reads the
     * resulting mode from the same instance.
     */
    @Override // com.taobao.trip.multimedia.fliggyplayer.ZenvelixPlayerInner
    public void toggleScreen() {
        ISurgeon surgeon = $surgeonFlag;
        if (!InstrumentAPI.support(surgeon, "31")) {
            this.instance.toggleScreen();
        } else {
            surgeon.surgeon$dispatch("31", new Object[]{this});
        }
    }

    /**
     * An inner, non-static class, so each instance is tied to one DWInstancePlayer and reads that
     * player's lifecycleListener. Every callback has the same shape: a dispatcher check, then a
     * single forward to the listener if one is set. Arguments go through unchanged.
     */
    public class VideoListener implements IDWVideoLifecycleListener {
        private static transient ISurgeon $surgeonFlag;

        VideoListener(ControllerVisibilityListener controllerVisibilityListener) {
        }

        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoStart() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "1")) {
                // The field is read once into a local, so the null check and the call use the same
                // reference even if the field changes in between. The same pattern repeats in
                // every callback below.
                IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWInstancePlayer.this.lifecycleListener;
                if (iZenvelixVideoLifecycleListener != null) {
                    iZenvelixVideoLifecycleListener.onVideoStart();
                    return;
                }
                return;
            }
            surgeon.surgeon$dispatch("1", new Object[]{this});
        }

        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoClose() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "9")) {
                IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWInstancePlayer.this.lifecycleListener;
                if (iZenvelixVideoLifecycleListener != null) {
                    iZenvelixVideoLifecycleListener.onVideoClose();
                    return;
                }
                return;
            }
            surgeon.surgeon$dispatch("9", new Object[]{this});
        }

        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoComplete() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "8")) {
                IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWInstancePlayer.this.lifecycleListener;
                if (iZenvelixVideoLifecycleListener != null) {
                    iZenvelixVideoLifecycleListener.onVideoComplete();
                    return;
                }
                return;
            }
            surgeon.surgeon$dispatch("8", new Object[]{this});
        }

        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoError(Object mediaPlayer, int what, int extra) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "6")) {
                IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWInstancePlayer.this.lifecycleListener;
                if (iZenvelixVideoLifecycleListener != null) {
                    iZenvelixVideoLifecycleListener.onVideoError(mediaPlayer, what, extra);
                    return;
                }
                return;
            }
            surgeon.surgeon$dispatch("6", new Object[]{this, mediaPlayer, what, extra});
        }

        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoInfo(Object mediaPlayer, int what, int extra) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "7")) {
                IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWInstancePlayer.this.lifecycleListener;
                if (iZenvelixVideoLifecycleListener != null) {
                    iZenvelixVideoLifecycleListener.onVideoInfo(mediaPlayer, what, extra);
                    return;
                }
                return;
            }
            surgeon.surgeon$dispatch("7", new Object[]{this, mediaPlayer, what, extra});
        }

        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoPrepared(Object mediaPlayer) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "5")) {
                IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWInstancePlayer.this.lifecycleListener;
                if (iZenvelixVideoLifecycleListener != null) {
                    iZenvelixVideoLifecycleListener.onVideoPrepared(mediaPlayer);
                    return;
                }
                return;
            }
            surgeon.surgeon$dispatch("5", new Object[]{this, mediaPlayer});
        }

        /**
         * The seek position is forwarded unchanged, with no range check.
         */
        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoSeekTo(int i) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "4")) {
                IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWInstancePlayer.this.lifecycleListener;
                if (iZenvelixVideoLifecycleListener != null) {
                    iZenvelixVideoLifecycleListener.onVideoSeekTo(i);
                    return;
                }
                return;
            }
            surgeon.surgeon$dispatch("4", new Object[]{this, i});
        }

        /**
         * The boolean from DWInstance is forwarded as is, without being read here.
         */
        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoPause(boolean z) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "2")) {
                IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWInstancePlayer.this.lifecycleListener;
                if (iZenvelixVideoLifecycleListener != null) {
                    iZenvelixVideoLifecycleListener.onVideoPause(z);
                    return;
                }
                return;
            }
            surgeon.surgeon$dispatch("2", new Object[]{this, z});
        }

        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoPlay() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "3")) {
                IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWInstancePlayer.this.lifecycleListener;
                if (iZenvelixVideoLifecycleListener != null) {
                    iZenvelixVideoLifecycleListener.onVideoPlay();
                    return;
                }
                return;
            }
            surgeon.surgeon$dispatch("3", new Object[]{this});
        }

        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoFullScreen() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "10")) {
                IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWInstancePlayer.this.lifecycleListener;
                if (iZenvelixVideoLifecycleListener != null) {
                    iZenvelixVideoLifecycleListener.onVideoFullScreen();
                    return;
                }
                return;
            }
            surgeon.surgeon$dispatch("10", new Object[]{this});
        }

        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoNormalScreen() {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "11")) {
                IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWInstancePlayer.this.lifecycleListener;
                if (iZenvelixVideoLifecycleListener != null) {
                    iZenvelixVideoLifecycleListener.onVideoNormalScreen();
                    return;
                }
                return;
            }
            surgeon.surgeon$dispatch("11", new Object[]{this});
        }

        /**
         * The three ints keep the order DWInstance gave them. No arithmetic is done on them in
         * this relay.
         */
        @Override // com.taobao.avplayer.IDWVideoLifecycleListener
        public void onVideoProgressChanged(int i, int i2, int i3) {
            ISurgeon surgeon = $surgeonFlag;
            if (!InstrumentAPI.support(surgeon, "12")) {
                IZenvelixVideoLifecycleListener iZenvelixVideoLifecycleListener = DWInstancePlayer.this.lifecycleListener;
                if (iZenvelixVideoLifecycleListener != null) {
                    iZenvelixVideoLifecycleListener.onVideoProgressChanged(i, i2, i3);
                    return;
                }
                return;
            }
            surgeon.surgeon$dispatch("12", new Object[]{this, i, i2, i3});
        }
    }
}
