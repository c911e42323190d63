/*
 * Turns one reward video source's bid result into a waterfall outcome on the owning
 * WaterfallAdLoader; RewardVideoInitCallback installs it on the adapter just before the reward
 * video load starts. A price callback becomes a fill success unless the adapter flags the material
 * as blocked, which is treated as a failure. Both failure paths pass handleFillFail a continuation
 * that calls loadCurrentRewardVideo, so the next source is tried once the loader has advanced.
 */
package cn.evvitra.ad.inland.core;

import cn.evvitra.ad.inland.base.adapter.BaseAdAdapter;
import cn.evvitra.ad.inland.base.bid.EvvitraBiddingLoadListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.natives.EvvitraNativeAdvert;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

public final class RewardVideoBiddingListener implements EvvitraBiddingLoadListener {
    /**
     * The loader whose index, timer and timedOut flag the shared static handlers read and change;
     * every handler call receives this same instance.
     */
    public final WaterfallAdLoader owner;
    public final AdSourceData source;
    public final EvvitraAdapterADConfig config;
    public final BaseAdAdapter adapter;
    public final String logTag;

    public RewardVideoBiddingListener(BaseAdAdapter adapter, EvvitraAdapterADConfig config, WaterfallAdLoader owner, AdSourceData source, String logTag) {
        this.owner = owner;
        this.source = source;
        this.config = config;
        this.adapter = adapter;
        this.logTag = logTag;
    }

    @Override
    public final void onAdLoadSuccess(EvvitraNativeAdvert evvitraNativeAdvert) {

    }

    /**
     * 竞价成功回调
     *
     * @param price 竞价价格
     */
    @Override
    public final void onAdLoadSuccess(double price) {
        // Any Throwable is caught and reported through EvvitraSDkManager, so failures here do not
        // propagate back into the ad network's callback.
        try {
            if (source == null || config == null) return;
            // Blocked material is checked first, so a blocked creative is never passed to
            // handleFillSuccess; it is marked on config and reported as OTHER_AD_RENDER_BLOCK
            // through handleFillFail.
            if (adapter.isAdblock(config.getEvvitraReportMaterialBean())) {
                config.setAdblock(true);
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e(owner.tag + " " + logTag + " code=" + EvvitraAdBaseError.OTHER_AD_RENDER_BLOCK.getErrorCode() + " desc=" + EvvitraAdBaseError.OTHER_AD_RENDER_BLOCK.getErrorMessage() + "   onAdBiddingFailure  isNotFinished=" + owner.timedOut);
                }
                WaterfallAdLoader.handleFillFail(owner, config, source, EvvitraAdBaseError.OTHER_AD_RENDER_BLOCK.getErrorCode(), EvvitraAdBaseError.OTHER_AD_RENDER_BLOCK.getErrorMessage(), () -> {
                    owner.loadCurrentRewardVideo();
                });
            } else {
                if (LogEvvitra.isSdkOpenLog) {
                    // The price appears only in the log, scaled by priceRatio: a bid of 4.0 with
                    // priceRatio 0.5 logs price=2.0; handleFillSuccess is not given the price.
                    LogEvvitra.e(owner.tag + " " + logTag + "   onAdBiddingSuccess Platform:=" + source.getPlatformName() + "isNotFinished=" + owner.timedOut + " price=" + price * source.priceRatio);
                }
                WaterfallAdLoader.handleFillSuccess(owner, config, source, adapter);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 竞价失败回调
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    @Override
    public final void onAdLoadFailure(int code, String msg) {
        try {
            if (source == null || config == null) return;
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e(owner.tag + " " + logTag + " code=" + code + " desc=" + msg + "   onAdBiddingFailure  isNotFinished=" + owner.timedOut);
            }
            // The continuation runs only when tryAdvance moved to another source, and
            // loadCurrentRewardVideo then loads that source.
            WaterfallAdLoader.handleFillFail(owner, config, source, code, msg, () -> {
                owner.loadCurrentRewardVideo();
            });
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
}
