package com.taobao.trip.multimedia.dinamicx.dxview;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.multimedia.dinamicx.DXVideoViewManager;
import com.taobao.trip.multimedia.fliggyplayer.ZenvelixVideoPlayer;
import com.taobao.trip.multimedia.fliggyplayer.predownload.IVideoRender;

/**
 * Receives a player from PreVideoCacheManager. The work is posted to the view so it runs on the UI
 * thread.
 */
public class ZenvelixDXFeedsVideoView$1 implements IVideoRender {
    final ZenvelixDXFeedsVideoView feedsView;

    private static transient ISurgeon $surgeonFlag;

    ZenvelixDXFeedsVideoView$1(ZenvelixDXFeedsVideoView view) {
        this.feedsView = view;
    }

    @Override
    public void onPlayerReady(final ZenvelixVideoPlayer videoPlayer) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, videoPlayer});
            return;
        }
        this.feedsView.post(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                ISurgeon iSurgeon2 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon2, "1")) {
                    iSurgeon2.surgeon$dispatch("1", new Object[]{this});
                } else if (TextUtils.equals((String) ZenvelixDXFeedsVideoView$1.this.feedsView.getTag(), videoPlayer.getVideoUrl())) {
                    // The previous player is only detached and dropped here, not released.
                    if (ZenvelixDXFeedsVideoView$1.this.feedsView.player != null) {
                        if (ZenvelixDXFeedsVideoView$1.this.feedsView.player.getView().getParent() == ZenvelixDXFeedsVideoView$1.this.feedsView) {
                            ZenvelixDXFeedsVideoView$1.this.feedsView.removeView(ZenvelixDXFeedsVideoView$1.this.feedsView.player.getView());
                        }
                        ZenvelixDXFeedsVideoView$1.this.feedsView.player = null;
                    }
                    if (videoPlayer != null && videoPlayer.getView() != null) {
                        // A view can have only one parent, so the player view is removed from any
                        // earlier container first.
                        if (videoPlayer.getView().getParent() != null) {
                            ((ViewGroup) videoPlayer.getView().getParent()).removeView(videoPlayer.getView());
                        }
                        // -1 is MATCH_PARENT and 17 is Gravity.CENTER, the same layout
                        // createPlayer uses.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
                        layoutParams.gravity = 17;
                        ZenvelixDXFeedsVideoView$1.this.feedsView.addView(videoPlayer.getView(), layoutParams);
                        ZenvelixDXFeedsVideoView$1.this.feedsView.player = videoPlayer;
                        // Must follow the assignment above, because bindLifecycleListener reads
                        // view.player.
                        ZenvelixDXFeedsVideoView.bindLifecycleListener(ZenvelixDXFeedsVideoView$1.this.feedsView);
                        // mainStartEnabled suspends the player. Otherwise an unprepared player is
                        // held paused and a prepared one just has its cover hidden.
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
