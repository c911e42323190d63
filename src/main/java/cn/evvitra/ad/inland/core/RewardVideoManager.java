/*
 * Reward-video form of BaseAdManager. The constructor builds the request info with slot type 3.
 * loadRewardVideo creates a LoadAdSourceManager for the given placement and group and attaches a
 * bidding callback that calls finishLoad, then forwards the price or the error to
 * rewardVideoListener. Loading starts only while the manager is not finished. Load failures also
 * reach the listener, and release clears it.
 */
package cn.evvitra.ad.inland.core;

import android.content.Context;

import cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfig;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.inland.core.reward.EvvitraRewardVideoListener;

import app.util.DoubleAppender;
import app.util.EvvitraBoolLogger;

public final class RewardVideoManager extends BaseAdManager {

    /**
     * Set by callers and may be null, so every notification checks it first; release sets it back
     * to null.
     */
    public EvvitraRewardVideoListener rewardVideoListener;

    public RewardVideoManager(Context context, EvvitraSlotConfig config, String cid) {
        super(context, cid);
        try {
            // Slot type 3 is stored on the request info; a null config gives an info with only
            // default fields.
            this.requestInfo = AdSlotUtils.buildSlotInfo(config, 3);
        } catch (Throwable th) {
            EvvitraSDkManager.getInstance().upLoadCatchException(th);
        }
    }

    @Override
    public final void loadRewardVideo(EvvitraServiceConfig.DataBean.AdBean.PlacementBean placement,
                         EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean groups) {
        try {
            loadAdSourceManager = new LoadAdSourceManager(getContext(), this.requestInfo,
                    placement, adCacheKey, groups);
            // Attached before loadRewardVideo is called, so even a result delivered during that
            // call finds the callback in place.
            loadAdSourceManager.adBiddingCallback = new AdBiddingCallback() {
                @Override
                public void onBiddingSuccess(double price) {
                    if (LogEvvitra.isSdkOpenLog) {
                        EvvitraBoolLogger.logEvvitraBool(DoubleAppender.append("EvvitraRewardedVideoManager onAdBiddingSuccess price=", price, " isFinished="), finished);
                    }
                    // finishLoad runs before the listener is notified, on success and on failure
                    // alike.
                    finishLoad();
                    if (rewardVideoListener != null) {
                        rewardVideoListener.onAdLoadSuccess(price);
                    }
                }

                @Override
                public void onBiddingFailure(EvvitraAdError adError) {
                    if (LogEvvitra.isSdkOpenLog) {
                        EvvitraBoolLogger.logEvvitraBool(StringBuilderFactory.createBuilder("EvvitraRewardedVideoManager onAdBiddingFailure  isFinished="), finished);
                    }
                    finishLoad();
                    if (rewardVideoListener != null) {
                        rewardVideoListener.notifyAdLoadFailure(adError);
                    }
                }
            };
            // When already finished, the source manager is still created but no load is started;
            // finishLoad is called instead.
            if (!finished) {
                loadAdSourceManager.loadRewardVideo();
            } else {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraManagerBase loadAdConfig loadRewardVideo isFinished=" + finished);
                }
                finishLoad();
            }
        } catch (Throwable th) {
            EvvitraSDkManager.getInstance().upLoadCatchException(th);
        }
    }

    @Override
    public final void onLoadFailed(EvvitraAdError adError) {
        // FillTimeoutTask calls this on a timeout; with no listener set the error is dropped.
        if (rewardVideoListener != null) {
            rewardVideoListener.notifyAdLoadFailure(adError);
        }
    }

    @Override
    public final void release() {
        try {
            // Base cleanup runs first, then the listener is cleared, so null checks suppress any
            // later notifications.
            super.release();
            if (rewardVideoListener != null) {
                rewardVideoListener = null;
            }
        } catch (Throwable th) {
            EvvitraSDkManager.getInstance().upLoadCatchException(th);
        }
    }
}
