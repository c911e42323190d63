package com.taobao.trip.multimedia.dinamicx.dxview;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.multimedia.dinamicx.DXVideoViewManager;
import com.taobao.trip.multimedia.fliggyplayer.IZenvelixVideoLifecycleListener;

import mivevan.android.uniapi.UniApi;

/**
 * Listener for players from the cache. It counts restarts near position 0 and mutes after
 * stopAtSeconds or DXVideoViewManager.circleSecond.
 */
public class ZenvelixDXFeedsVideoView$2 implements IZenvelixVideoLifecycleListener {
    final ZenvelixDXFeedsVideoView feedsView;

    private static transient ISurgeon $surgeonFlag;

    ZenvelixDXFeedsVideoView$2(ZenvelixDXFeedsVideoView view) {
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
            // A player that is not already paused shows its cover first. Either way it ends up
            // paused after preparing.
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

        // A position under 500 counts as a restart, at most once per 1000 ms of wall time. On the
        // fifth count the cover is shown, the count is cleared, and the volume check is skipped
        // for this tick.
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

        if (DXVideoViewManager.circlePlay) {
            // Position is truncated to whole seconds. At i = 12900, x = 12, so a stopAtSeconds of
            // 12.5 mutes only from i = 13000. Volume is set to 0 on every tick past that point,
            // and nothing here raises it again.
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
