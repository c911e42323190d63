/*
 * Loads one interstitial, reward video or splash ad by trying the sources in sourceList one after
 * another, with currentIndex marking the source in flight. Each startXLoad resets the index and
 * calls loadCurrentX, which arms a per-source timer and starts the adapter's init with a
 * format-specific init callback; that callback and the bidding listener it installs end in
 * handleFillSuccess or handleFillFail. A failure or timer expiry calls tryAdvance, which either
 * moves to the next source for the caller to load or, at the last source, finishes the load. The
 * handlers and tryAdvance lock the loader, and source.state becomes 1 when filled, 2 when failed
 * and 4 when the timer gives it up.
 */
package cn.evvitra.ad.inland.core;

import android.app.Activity;
import android.content.Context;

import cn.evvitra.ad.inland.base.adapter.BaseAdAdapter;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterInitConfig;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.date.EvvitraDateUtils;
import cn.evvitra.ad.inland.base.util.event.EvvitraADEventManager;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import app.util.EvvitraBoolLogger;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class WaterfallAdLoader extends BaseAdGroup {
    /**
     * Index into sourceList of the source being tried; tryAdvance increments it and each
     * startXLoad resets it to 0.
     */
    public int currentIndex = 0;
    /**
     * Timer for the current source; scheduleTimeout replaces it and cancelTimeout shuts it down
     * and sets it to null.
     */
    public ScheduledExecutorService timeoutExecutor;

    public WaterfallAdLoader(Context context, Activity activity, ArrayList<AdSourceData> sources, boolean cacheOpen) {
        super(context, activity, sources, cacheOpen);
        try {
            this.tag = WaterfallAdLoader.class.getName() + " last";
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 加载插屏广告
     */
    @Override
    public final void startInterstitialLoad(AdLoadListener2 listener) {
        try {
            this.listener = listener;
            // Resetting to 0 restarts the waterfall from the first source, even if an earlier load
            // on this loader stopped part way.
            this.currentIndex = 0;
            this.loadCurrentInterstitial();
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 获取当前插屏广告资源
     */
    public final void loadCurrentInterstitial() {
        try {
            // getCurrentSource returns null once currentIndex is past the end, and then nothing is
            // loaded; the platform is recorded after loadInterstitial has armed the timer and
            // started init.
            AdSourceData adSourceData = this.getCurrentSource();
            if (adSourceData != null) {
                this.loadInterstitial(adSourceData);
                recordLoadingPlatform(adSourceData.getPlatformName());
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 加载激励视频广告
     */
    @Override
    public final void startRewardVideoLoad(AdLoadListener2 listener) {
        try {
            this.listener = listener;
            this.currentIndex = 0;
            this.loadCurrentRewardVideo();
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 获取当前激励视频广告资源
     */
    public final void loadCurrentRewardVideo() {
        try {
            AdSourceData adSourceData = this.getCurrentSource();
            if (adSourceData != null) {
                this.loadRewardVideo(adSourceData);
                recordLoadingPlatform(adSourceData.getPlatformName());
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    public final void loadInterstitial(AdSourceData adSourceData) {
        try {
            // The tag names format and platform in every log line written by the init callback and
            // bidding listener built below.
            String initTag = "getInterstitialAdData plat=" + adSourceData.getPlatformName();
            BaseAdAdapter baseAdAdapter = adSourceData.adapter;
            // Without an adapter the method returns before scheduling a timer or starting init.
            if (baseAdAdapter == null) {
                return;
            }
            // Nothing starts once the whole load has timed out, or when the source has no
            // listener.
            if (adSourceData.listener != null && !this.timedOut) {
                EvvitraAdapterADConfig adConfig = adSourceData.adConfig;
                EvvitraAdapterInitConfig initConfig = adSourceData.initConfig;
                // The timer is armed before init, so tolerateTime covers both the SDK init and the
                // ad load; on expiry it calls loadCurrentInterstitial after tryAdvance has moved
                // the index.
                this.scheduleTimeout(adSourceData, adSourceData.tolerateTime, () -> WaterfallAdLoader.this.loadCurrentInterstitial());

                this.initAdapter(baseAdAdapter, initTag, initConfig, adSourceData, new InterstitialInitCallback(baseAdAdapter, adConfig, this, adSourceData, initTag));
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    public final void loadRewardVideo(AdSourceData adSourceData) {
        try {
            String initTag = "getRewardVideoPositionAdData plat=" + adSourceData.getPlatformName();
            BaseAdAdapter baseAdAdapter = adSourceData.adapter;
            if (baseAdAdapter == null) {
                return;
            }
            if (adSourceData.listener != null && !this.timedOut) {
                EvvitraAdapterADConfig adConfig = adSourceData.adConfig;
                EvvitraAdapterInitConfig initConfig = adSourceData.initConfig;
                // Same sequence as loadInterstitial, with the timer continuation and init callback
                // built for reward video.
                this.scheduleTimeout(adSourceData, adSourceData.tolerateTime, () -> WaterfallAdLoader.this.loadCurrentRewardVideo());

                this.initAdapter(baseAdAdapter, initTag, initConfig, adSourceData, new RewardVideoInitCallback(baseAdAdapter, adConfig, this, adSourceData, initTag));
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }

    }

    /**
     * 加载开屏广告资源
     */
    @Override
    public final void startSplashLoad(AdLoadListener2 listener) {
        try {
            this.listener = listener;
            this.currentIndex = 0;
            this.loadCurrentSplash();
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 获取当前开屏广告资源
     */
    public final void loadCurrentSplash() {
        try {
            AdSourceData adSourceData = this.getCurrentSource();
            if (adSourceData != null) {
                this.loadSplash(adSourceData);
                recordLoadingPlatform(adSourceData.getPlatformName());
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    public final void loadSplash(AdSourceData adSourceData) {
        try {
            String initTag = "loadSplash plat=" + adSourceData.getPlatformName();
            BaseAdAdapter baseAdAdapter = adSourceData.adapter;
            if (baseAdAdapter == null) {
                return;
            }
            if (adSourceData.listener != null && !this.timedOut) {

                EvvitraAdapterADConfig adConfig = adSourceData.adConfig;
                EvvitraAdapterInitConfig initConfig = adSourceData.initConfig;
                this.scheduleTimeout(adSourceData, adSourceData.tolerateTime, () -> WaterfallAdLoader.this.loadCurrentSplash());

                this.initAdapter(baseAdAdapter, initTag, initConfig, adSourceData, new SplashInitCallback(baseAdAdapter, adConfig, this, adSourceData, initTag));

            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 是否已全部加载完成或已超时
     */
    public final boolean isLoadAllFinished() {
        if (LogEvvitra.isSdkOpenLog) {
            EvvitraBoolLogger.log(new StringBuilder().append(tag).append(" isLoadAllFinished getLoadAllFinished()=").append(getLoadAllFinished())
                    .append(" timeOutService="), timedOut);
        }
        // True when the base class reports loading finished or the overall timeout flag is set.
        return getLoadAllFinished() || timedOut;
    }

    /**
     * 取消超时定时器
     */
    @Override
    public final void cancelTimeout() {
        try {
            // The checks make repeated calls harmless, and shutdownNow drops a timer task that has
            // not yet run.
            if (timeoutExecutor != null && !timeoutExecutor.isShutdown()) {
                timeoutExecutor.shutdownNow();
                timeoutExecutor = null;
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 启动超时定时器
     *
     * @param adSourceData    当前请求的广告源数据
     * @param tolerateTime    容忍时间（超时时间，毫秒）
     * @param timeoutCallback 超时后的回调逻辑
     */
    public final void scheduleTimeout(AdSourceData adSourceData, long tolerateTime, TimeoutCallback timeoutCallback) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e(tag + " loadTimeOver   start =" + EvvitraDateUtils.getFormatDate(System.currentTimeMillis()) + " tolerateTime=" + tolerateTime);
            }
            // The previous source's timer is cancelled first, and a fresh single-thread pool is
            // created each time because cancelTimeout shut the last one down.
            cancelTimeout();
            timeoutExecutor = Executors.newScheduledThreadPool(1);
            timeoutExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e(tag + " loadTimeOver end=" + EvvitraDateUtils.getFormatDate(System.currentTimeMillis()));
                        }

                        // The task acts only while the source is still in state 0; a source
                        // already filled (1) or failed (2) moved the waterfall itself, and an
                        // overall timeout ends everything.
                        if (timedOut) return;
                        if (adSourceData != null && adSourceData.state == 0) {
                            adSourceData.state = 4;
                            // This runs on the executor's thread, so loadCurrentX is called from
                            // there; state 4 makes later init, fill and failure callbacks from
                            // this source only report.
                            if (tryAdvance() && timeoutCallback != null) {
                                timeoutCallback.onTimeout();
                            }
                        }
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }
            }, tolerateTime, TimeUnit.MILLISECONDS);
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 尝试推进到下一个广告源（即递进加载）
     */
    public final synchronized boolean tryAdvance() {
        try {
            if (sourceList == null || sourceList.isEmpty()) {
                return false;
            } else {
                // With 3 sources, index 0 or 1 advances to 1 or 2 and returns true, while index 2
                // is last (2 + 1 == 3), so the load is finished and reported and false is
                // returned.
                boolean isLast = (this.currentIndex + 1) == this.sourceList.size();
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e(tag + "checkFailIsContinue  IsNotFinished =" + !isLast + "!timeOutService=" + !this.timedOut + " !isDestroy=" + !isDestroy);
                }
                if (isLast) {
                    finishLoading();
                    notifyLoadResult(true);
                    return false;
                } else {
                    // An overall timeout or a destroyed loader stops advancing without finishing,
                    // leaving the index unchanged.
                    if (!this.timedOut && !isDestroy) {
                        this.currentIndex++;
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return false;
    }

    /**
     * 获取当前广告源
     */
    public final AdSourceData getCurrentSource() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e(tag + " getCurrentSource sdkCurrent=" + this.currentIndex + " baseAdSourceDataList.size()=" + this.sourceList.size());
            }
            // This is index < size: with 3 sources, index 3 falls through to null. A null
            // sourceList throws inside the try and also yields null.
            if (this.currentIndex + 1 <= this.sourceList.size()) {
                return this.sourceList.get(this.currentIndex);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return null;
    }

    /**
     * Run by handleFillFail after tryAdvance has moved to the next source; callers pass
     * loadCurrentX for their format.
     */
    public interface ContinueCallback {
        void onContinue();
    }

    public static void handleFillFail(
            WaterfallAdLoader owner,
            EvvitraAdapterADConfig mConfig,
            AdSourceData mAdSourceData,
            int code,
            String msg,
            ContinueCallback continueCallback) {

        // Locking the loader serializes this with handleFillSuccess and with tryAdvance, which is
        // synchronized on the same instance.
        synchronized (owner) {
            // 防御性判断
            if (mAdSourceData == null || mConfig == null) return;
            try {
                // A source in state 4 was already given up by its timer, which advanced the
                // waterfall, so its late failure is only reported with the true flag and never
                // advances again; the timer is cancelled only in the overall-timeout case, where
                // this source was not marked 4.
                boolean isReqTimeOut = mAdSourceData.state == 4;
                if (isReqTimeOut || owner.timedOut) {
                    if (!isReqTimeOut) {
                        owner.cancelTimeout();
                    }
                    EvvitraADEventManager.submitFillFail(mConfig, String.valueOf(code), true);
                    return;
                }

                EvvitraADEventManager.submitFillFail(mConfig, String.valueOf(code), false);
                // State 2 and the error are stored on the source, and currentSource points at it,
                // before the next source is tried.
                mAdSourceData.state = 2;
                mAdSourceData.errorCode = code;
                mAdSourceData.errorMessage = msg;

                if (!owner.timedOut) {
                    owner.currentSource = mAdSourceData;
                }

                // At the last source tryAdvance finishes the load itself and the continuation is
                // skipped.
                if (owner.tryAdvance()) {
                    continueCallback.onContinue();
                }
            } catch (Throwable e) {
                EvvitraSDkManager.getInstance().upLoadCatchException(e);
            }
        }
    }

    public static void handleFillSuccess(WaterfallAdLoader owner, EvvitraAdapterADConfig mConfig, AdSourceData mAdSourceData, BaseAdAdapter mBaseAdAdapter) {
        synchronized (owner) {
            if (mAdSourceData == null || mConfig == null) {
                return;
            }
            try {
                //请求超时了
                boolean isReqTimeOut = mAdSourceData.state == 4;
                // Cancelled only when this source still owns the live timer, so that no timer
                // outlives a filled source.
                if (!isReqTimeOut) {
                    owner.cancelTimeout();
                }
                // Only a source that neither timed out nor arrived after the overall timeout is
                // accepted: it is marked 1, handed to onSourceFilled, reported, and the load
                // finishes without trying later sources.
                if (!isReqTimeOut && !owner.timedOut) {
                    mAdSourceData.state = 1;
                    owner.onSourceFilled(mBaseAdAdapter, mAdSourceData);
                    EvvitraADEventManager.submitFillSuccess(mConfig, mAdSourceData.requestId);
                    owner.finishLoading();
                    owner.notifyLoadResult(true);
                } else {
                    // A late fill is reported as AD_IS_NOT_FILL_TIME_OUT instead of being used.
                    EvvitraADEventManager.submitFillFail(mConfig, String.valueOf(EvvitraAdBaseError.AD_IS_NOT_FILL_TIME_OUT.getErrorCode()), true);
                }
            } catch (Throwable e) {
                EvvitraSDkManager.getInstance().upLoadCatchException(e);
            }
        }
    }
}
