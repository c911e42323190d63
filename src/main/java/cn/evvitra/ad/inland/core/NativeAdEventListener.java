/*
 * Translates native-ad callbacks from a bidding adapter into event reports for the SDK's event
 * manager, reading per-request state from the shared EvvitraBaseLoadAdSource controller on each
 * call. Bid results go to submitBidSuccess or submitBidFail, render outcomes to the render events,
 * and clicks, closes and exposures to their matching submits. Every handler has the same shape:
 * optional debug logging, the report, and a catch of any Throwable that goes to
 * upLoadCatchException. No exception from a callback therefore reaches the code that invoked it.
 */
package cn.evvitra.ad.inland.core;

import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossReason;
import cn.evvitra.ad.inland.base.bid.EvvitraNativeActionListener;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.event.EvvitraADEventManager;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;

public final class NativeAdEventListener implements EvvitraNativeActionListener {

    /**
     * Controller that owns the ad being shown; its tag, sourceLabel, adSourceData and adConfig are
     * read at callback time, so values set on it after construction are the ones used.
     */
    public final EvvitraBaseLoadAdSource adController;

    public NativeAdEventListener(EvvitraBaseLoadAdSource adController) {
        this.adController = adController;
    }

    /**
     * Reports a won bid with the ad and request ids from adSourceData; when adSourceData is null
     * only the log line runs and nothing is submitted.
     */
    @Override
    public void notifyWinPrice(double price, EvvitraBidderSource source) {
        try {
            if (LogEvvitra.isSdkOpenLog) LogEvvitra.e(adController.tag + " " + adController.sourceLabel + " plat=" + (adController.adSourceData == null ? "" : adController.adSourceData.getPlatformName()) + "  notifyWinPrice");
            if (adController.adSourceData != null) {
                EvvitraADEventManager.submitBidSuccess(adController.adConfig, adController.adSourceData.adId, adController.adSourceData.requestId, price, source);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * Reports a lost bid only when adSourceData is present. The second log line shows shareRatio
     * times price, but submitBidFail receives the raw price: with price 10.0 and shareRatio 0.5
     * the log shows 5.0 while 10.0 is submitted.
     */
    @Override
    public void notifyWinPriceFailure(double price, EvvitraBidderSource source, EvvitraLossBiddingReason reason) {
        try {
            if (adController.adSourceData != null) {
                if (LogEvvitra.isSdkOpenLog) LogEvvitra.e(adController.tag + " " + adController.sourceLabel + " plat=" + adController.adSourceData.getPlatformName() + "  notifyWinPriceFailure  原 price=" + price + "  baseAdSourceData.getShareRatio() =" + adController.adSourceData.shareRatio);
                if (LogEvvitra.isSdkOpenLog) LogEvvitra.e(adController.tag + " " + adController.sourceLabel + " plat=" + adController.adSourceData.getPlatformName() + "  notifyWinPriceFailure  price=" + (adController.adSourceData.shareRatio * price));
                EvvitraLossReason evvitraLossReason = null;
                // A null reason is allowed and is passed to submitBidFail as a null loss reason.
                if (reason != null) evvitraLossReason = reason.getEvvitraLossReason();
                EvvitraADEventManager.submitBidFail(adController.adConfig, price, adController.adSourceData.requestId, source, evvitraLossReason);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * When logging is on, a null failure throws while the log text is built, so control goes to
     * the catch and submitRenderFail is not reached.
     */
    @Override
    public void onAdRenderFailure(EvvitraAdBaseError failure) {
        try {
            if (LogEvvitra.isSdkOpenLog) LogEvvitra.e(adController.tag + " " + adController.sourceLabel + " plat=" + (adController.adSourceData == null ? "" : adController.adSourceData.getPlatformName()) + " code=" + failure.getErrorCode() + " desc=" + failure.getErrorMessage() + "  onAdRenderFailure ");
            EvvitraADEventManager.submitRenderFail(adController.adConfig);
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void onAdRenderSuccess() {
        try {
            if (LogEvvitra.isSdkOpenLog) LogEvvitra.e(adController.tag + " " + adController.sourceLabel + " plat=" + (adController.adSourceData == null ? "" : adController.adSourceData.getPlatformName()) + "  onAdRenderSuccess ");
            EvvitraADEventManager.submitRenderSuccess(adController.adConfig);
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * The click is recorded on the controller before anything else; the click event is submitted
     * only with a non-null adConfig, using that config's own click type.
     */
    @Override
    public void onClick() {
        try {
            if (LogEvvitra.isSdkOpenLog) LogEvvitra.e(adController.tag + " " + adController.sourceLabel + " plat=" + (adController.adSourceData == null ? "" : adController.adSourceData.getPlatformName()) + "  onClick  ");
            EvvitraBaseLoadAdSource.setClickRecord(adController);
            EvvitraAdapterADConfig evvitraAdapterADConfig = adController.adConfig;
            if (evvitraAdapterADConfig != null) {
                EvvitraADEventManager.submitClick(evvitraAdapterADConfig, evvitraAdapterADConfig.getEvvitraADClickType());
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    @Override
    public void onClose() {
        try {
            if (LogEvvitra.isSdkOpenLog) LogEvvitra.e(adController.tag + " " + adController.sourceLabel + " plat=" + (adController.adSourceData == null ? "" : adController.adSourceData.getPlatformName()) + "  onClose  ");
            EvvitraADEventManager.submitClose(adController.adConfig);
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

    /**
     * Exposure is reported only when adSourceData exists, because the impression needs its adId
     * and requestId. The sensor record starts first, then a trigger event and then an impression
     * event are submitted.
     */
    @Override
    public void onExposure() {
        try {
            if (adController.adSourceData != null) {
                EvvitraBaseLoadAdSource.startSensorRecord(adController);
                if (LogEvvitra.isSdkOpenLog) LogEvvitra.e(adController.tag + " " + adController.sourceLabel + " plat=" + adController.adSourceData.getPlatformName() + "  onExposure ");
                EvvitraADEventManager.submitTrigger(adController.adConfig);
                EvvitraADEventManager.submitImp(adController.adConfig, adController.adSourceData.adId, adController.adSourceData.requestId);
            }
        } catch (Throwable throwable) {
            EvvitraSDkManager.getInstance().upLoadCatchException(throwable);
        }
    }

}
