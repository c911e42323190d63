/*
 * Bridges reward-video callbacks from a bidding adapter to two places: event reports through
 * EvvitraADEventManager and the app-facing callback stored on the EvvitraBaseLoadAdSource
 * controller as bidRewardResultListener. Clicks, closes, exposures, render results and show
 * failures are reported, while play failures, rewards and video start, skip and completion are
 * only forwarded. Platform error codes are wrapped in EvvitraAdError so the callback sees an SDK
 * code plus the platform's code and message. Each handler catches any Throwable and passes it to
 * upLoadCatchException, so callback failures never propagate to the adapter.
 */
package cn.evvitra.ad.inland.core;

import cn.evvitra.ad.inland.base.bid.EvvitraBiddingActionRewardListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.event.EvvitraADEventManager;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;

public final class RewardVideoAdEventListener implements EvvitraBiddingActionRewardListener {

    /**
     * Shared controller supplying tag, sourceLabel, adSourceData, adConfig and the forwarding
     * callback; all are read fresh on each callback.
     */
    public final EvvitraBaseLoadAdSource adController;

    public RewardVideoAdEventListener(EvvitraBaseLoadAdSource adController) {
        this.adController = adController;
    }

    /**
     * Handles a click only when adSourceData exists. The win trace and click record are taken
     * before the filter decision, so they happen whether or not the click is later forwarded.
     */
    @Override
    public void onAdClick() {
        try {
            if (adController.adSourceData != null) {
                EvvitraBaseLoadAdSource.submitWinTrace(adController);
                EvvitraBaseLoadAdSource.setClickRecord(adController);
                if (LogEvvitra.isSdkOpenLog) LogEvvitra.e(adController.tag + " " + adController.sourceLabel + " plat=" + adController.adSourceData.getPlatformName() + "  onAdClick    isFinished()");
                // When shouldReportClick is true, the config is marked unfiltered, the click is
                // submitted and the app callback also receives onAdClick.
                if (EvvitraBaseLoadAdSource.shouldReportClick(adController.adConfig)) {
                    EvvitraAdapterADConfig evvitraAdapterADConfig = adController.adConfig;
                    if (evvitraAdapterADConfig != null) {
                        evvitraAdapterADConfig.setIsfilter(false);
                    }
                    evvitraAdapterADConfig = adController.adConfig;
                    if (evvitraAdapterADConfig != null) {
                        EvvitraADEventManager.submitClick(evvitraAdapterADConfig, evvitraAdapterADConfig.getEvvitraADClickType());
                    }
                    // The stored callback is called as an AdErrorListener; a callback of any other
                    // type throws here and the handler ends in the catch block.
                    AdBiddingCallback listener = adController.bidRewardResultListener;
                    if (listener != null) {
                        ((AdErrorListener) listener).onAdClick();
                    }
                } else {
                    // The click is still reported, but marked as filtered and not forwarded
                    EvvitraAdapterADConfig evvitraAdapterADConfig = adController.adConfig;
                    if (evvitraAdapterADConfig != null) {
                        evvitraAdapterADConfig.setIsfilter(true);
                    }
                    evvitraAdapterADConfig = adController.adConfig;
                    if (evvitraAdapterADConfig != null) {
                        EvvitraADEventManager.submitClick(evvitraAdapterADConfig, evvitraAdapterADConfig.getEvvitraADClickType());
                    }
                }
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * The close event is submitted before the app callback is told, and is submitted even when no
     * callback is set.
     */
    @Override
    public void onAdClose() {
        try {
            if (LogEvvitra.isSdkOpenLog) LogEvvitra.e(adController.tag + " " + adController.sourceLabel + " plat=" + (adController.adSourceData == null ? "" : adController.adSourceData.getPlatformName()) + "  onAdClose    isFinished()");
            EvvitraADEventManager.submitClose(adController.adConfig);
            AdBiddingCallback listener = adController.bidRewardResultListener;
            if (listener != null) {
                ((AdErrorListener) listener).onAdClose();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * Requires adSourceData, since the impression uses its adId and requestId. flushPendingWin and
     * startSensorRecord run before the impression is submitted.
     */
    @Override
    public void onAdExposure() {
        try {
            if (adController.adSourceData != null) {
                EvvitraBaseLoadAdSource.flushPendingWin(adController);
                EvvitraBaseLoadAdSource.startSensorRecord(adController);
                if (LogEvvitra.isSdkOpenLog) LogEvvitra.e(adController.tag + " " + adController.sourceLabel + " plat=" + adController.adSourceData.getPlatformName() + "  onAdExposure    isFinished()");
                EvvitraADEventManager.submitImp(adController.adConfig, adController.adSourceData.adId, adController.adSourceData.requestId);
                EvvitraAdapterADConfig adConfig = adController.adConfig;
                if (adController.bidRewardResultListener != null) {
                    // The impression is always submitted above, but the app callback receives
                    // onAdExposure only when shouldSkipShow returns true for the config.
                    if (EvvitraBaseLoadAdSource.shouldSkipShow(adConfig)) {
                        AdBiddingCallback listener = adController.bidRewardResultListener;
                        ((AdErrorListener) listener).onAdExposure();
                    }
                }
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * Play failures are not reported to the event manager; they reach the app only through the
     * callback, and only if one is set.
     */
    @Override
    public void onAdPlayFailure(int whatCode, String msg) {
        try {
            if (LogEvvitra.isSdkOpenLog) LogEvvitra.e(adController.tag + " " + adController.sourceLabel + " plat=" + (adController.adSourceData == null ? "" : adController.adSourceData.getPlatformName()) + " code=" + whatCode + " desc=" + msg + "  onAdPlayFailure isFinished()");
            AdBiddingCallback listener = adController.bidRewardResultListener;
            if (listener != null) {
                // The SDK code and message come from AD_REWARD_VIDEO_PLAY_ERROR and the platform
                // detail is appended: whatCode 404 with msg "timeout" gives the strings "404" and
                // "timeout" as the last two arguments.
                EvvitraAdError baseError = new EvvitraAdError(EvvitraAdBaseError.AD_REWARD_VIDEO_PLAY_ERROR.getErrorCode(), EvvitraAdBaseError.AD_REWARD_VIDEO_PLAY_ERROR.getErrorMessage(), String.valueOf(whatCode), msg);
                ((AdErrorListener) listener).onAdPlayFailure(baseError);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * Unlike play failures, a render failure is both submitted as an event and forwarded with the
     * AD_RENDER_ERROR code and message.
     */
    @Override
    public void onAdRenderFailure(int whatCode, String msg) {
        try {
            if (LogEvvitra.isSdkOpenLog) LogEvvitra.e(adController.tag + " " + adController.sourceLabel + " plat=" + (adController.adSourceData == null ? "" : adController.adSourceData.getPlatformName()) + " code=" + whatCode + " desc=" + msg + "  onAdRenderFailure  isFinished()");
            EvvitraADEventManager.submitRenderFail(adController.adConfig);
            AdBiddingCallback listener = adController.bidRewardResultListener;
            if (listener != null) {
                EvvitraAdError baseError = new EvvitraAdError(EvvitraAdBaseError.AD_RENDER_ERROR.getErrorCode(), EvvitraAdBaseError.AD_RENDER_ERROR.getErrorMessage(), String.valueOf(whatCode), msg);
                ((AdErrorListener) listener).onAdRenderFailure(baseError);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void onAdRenderSuccess() {
        try {
            if (LogEvvitra.isSdkOpenLog) LogEvvitra.e(adController.tag + " " + adController.sourceLabel + " plat=" + (adController.adSourceData == null ? "" : adController.adSourceData.getPlatformName()) + "  onAdRenderSuccess ");
            EvvitraADEventManager.submitRenderSuccess(adController.adConfig);
            AdBiddingCallback listener = adController.bidRewardResultListener;
            if (listener != null) {
                ((AdErrorListener) listener).onAdRenderSuccess();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * Reward, like video start, skip and completion below, is forwarded to the app callback only,
     * with no event submission.
     */
    @Override
    public void onAdReward() {
        try {
            if (LogEvvitra.isSdkOpenLog) LogEvvitra.e(adController.tag + " " + adController.sourceLabel + " plat=" + (adController.adSourceData == null ? "" : adController.adSourceData.getPlatformName()) + "  onAdReward");
            AdBiddingCallback listener = adController.bidRewardResultListener;
            if (listener != null) {
                ((AdErrorListener) listener).onAdReward();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * The show-failure event needs adSourceData for its adId and platform name and is skipped
     * without it, but the app callback is still notified below.
     */
    @Override
    public void onAdShowFailure(int whatCode, String msg) {
        try {
            if (adController.adSourceData != null) {
                if (LogEvvitra.isSdkOpenLog) LogEvvitra.e(adController.tag + " " + adController.sourceLabel + " plat=" + (adController.adSourceData == null ? "" : adController.adSourceData.getPlatformName()) + " code=" + whatCode + " desc=" + msg + "  onAdShowFailure isFinished()");
                // The detail text joins code and message: whatCode 3 with msg "busy" becomes
                // "code,3 desc=busy".
                EvvitraADEventManager.submitImp_f(adController.adConfig, adController.adSourceData.adId, "code," + whatCode + " desc=" + msg, adController.adSourceData.getPlatformName());
            }
            AdBiddingCallback listener = adController.bidRewardResultListener;
            if (listener != null) {
                // The error code is the literal 10027 rather than AD_RENDER_ERROR's own code; only
                // the message is taken from AD_RENDER_ERROR.
                EvvitraAdError baseError = new EvvitraAdError(10027, EvvitraAdBaseError.AD_RENDER_ERROR.getErrorMessage(), String.valueOf(whatCode), msg);
                ((AdErrorListener) listener).onAdShowFailure(baseError);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void onAdVideoPlayComplete() {
        try {
            if (LogEvvitra.isSdkOpenLog) LogEvvitra.e(adController.tag + " " + adController.sourceLabel + " plat=" + (adController.adSourceData == null ? "" : adController.adSourceData.getPlatformName()) + "  onAdVideoPlayComplete ");
            AdBiddingCallback listener = adController.bidRewardResultListener;
            if (listener != null) {
                ((AdErrorListener) listener).onAdVideoPlayComplete();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * Playback progress is only logged; it is neither submitted nor forwarded.
     */
    @Override
    public void onAdVideoPlaying(int currentPosition, int duration) {
        try {
            if (LogEvvitra.isSdkOpenLog) LogEvvitra.e(adController.tag + " " + adController.sourceLabel + " plat=" + (adController.adSourceData == null ? "" : adController.adSourceData.getPlatformName()) + "  onAdVideoPlaying  current=" + currentPosition + " total=" + duration);
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void onAdVideoSkip() {
        try {
            if (LogEvvitra.isSdkOpenLog) LogEvvitra.e(adController.tag + " " + adController.sourceLabel + " plat=" + (adController.adSourceData == null ? "" : adController.adSourceData.getPlatformName()) + "  onAdVideoSkip");
            AdBiddingCallback listener = adController.bidRewardResultListener;
            if (listener != null) {
                ((AdErrorListener) listener).onAdVideoSkip();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void onAdVideoStart() {
        try {
            if (LogEvvitra.isSdkOpenLog) LogEvvitra.e(adController.tag + " " + adController.sourceLabel + " plat=" + (adController.adSourceData == null ? "" : adController.adSourceData.getPlatformName()) + "  onAdVideoStart");
            AdBiddingCallback listener = adController.bidRewardResultListener;
            if (listener != null) {
                ((AdErrorListener) listener).onAdVideoStart();
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }
}
