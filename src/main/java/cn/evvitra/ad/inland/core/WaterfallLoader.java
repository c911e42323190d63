/*
 * Splits a list of ad sources into a concurrent group and a sequential waterfall group, runs them
 * for one ad format, and gives the caller one combined result. The constructor fixes the split
 * once. Then one of onSourceReady (splash), onSourceFailed (reward video) or onSourceTimeout
 * (interstitial) stores the caller's listener and starts the same-time group. The waterfall group,
 * reset to index 0, runs only if that group fails. The success and final-failure callbacks, and
 * handleTimeout, all end in checkLoadResult, which reads each group's haveSuccess and failedAd and
 * reports at most once. getCachedAdData and getFailAdData read the same group fields, preferring
 * the same-time group.
 */
package cn.evvitra.ad.inland.core;

import android.app.Activity;
import android.content.Context;

import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;

import java.util.ArrayList;

/**
 * 瀑布流-分批逻辑加载
 */
public final class WaterfallLoader implements AdLoadListener {

    /**
     * The caller's listener, set by whichever onSource method starts loading. While it is null,
     * checkLoadResult reports nothing but still marks the result as sent.
     */
    public AdLoadListener2 callback;
    /**
     * 传入的listData
     */
    public ArrayList<AdSourceData> adList;
    /**
     * 一次请求的广告组
     */
    public SameTimeAdGroup sameTimeGroup;
    /**
     * 瀑布流广告组
     */
    public WaterfallAdLoader waterfallGroup;

    /**
     * @param context               上下文
     * @param data                  广告数据
     * @param parallelNum           同时处理数量
     * @param isPlatformServerBidding 传给各广告组的标记
     */
    public WaterfallLoader(Context context, Activity activity,
                           ArrayList<AdSourceData> data, int parallelNum, boolean isPlatformServerBidding) {
        try {
            this.adList = data;
            // An empty list leaves both groups null. The load methods then start nothing, and
            // isLoadAllFinished returns true.
            if (!adList.isEmpty()) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraLoadWaterFallUtils    fixAdDataList.size()=" + adList.size() + " parallelNum=" + parallelNum);
                }
                // parallelNum decides the split. At or above the list size, every source runs
                // concurrently. At zero or below, every source runs as a waterfall. Otherwise the
                // head runs concurrently and the tail runs as a waterfall.
                if (parallelNum > 0) {
                    // This branch passes the list on as it is, nulls included. The split below
                    // drops null entries.
                    if (adList.size() <= parallelNum) {
                        //初始化同时请求数据
                        sameTimeGroup = new SameTimeAdGroup(context, activity,
                                adList, isPlatformServerBidding);
                    } else {
                        //分割数据
                        ArrayList<AdSourceData> sameTime = new ArrayList<>();
                        ArrayList<AdSourceData> waterfall = new ArrayList<>();
                        // Nulls are skipped, but the index still counts them, so a null among the
                        // first parallelNum slots shrinks the concurrent group. Example: [A, null,
                        // B, C] with parallelNum 2 gives same-time [A] and waterfall [B, C].
                        for (int i = 0; i < adList.size(); i++) {
                            AdSourceData adSourceData = adList.get(i);
                            if (adSourceData != null) {
                                if (i < parallelNum) {
                                    sameTime.add(adSourceData);
                                } else {
                                    waterfall.add(adSourceData);
                                }
                            }
                        }
                        //初始化同时请求数据
                        if (!sameTime.isEmpty()) {
                            sameTimeGroup = new SameTimeAdGroup(context, activity,
                                    sameTime, isPlatformServerBidding);
                        }
                        //初始化瀑布流请求
                        if (!waterfall.isEmpty()) {
                            waterfallGroup = new WaterfallAdLoader(context, activity,
                                    waterfall, isPlatformServerBidding);
                        }
                    }
                } else {
                    //初始化瀑布流请求
                    waterfallGroup = new WaterfallAdLoader(context, activity,
                            adList, isPlatformServerBidding);
                }
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraLoadWaterFallUtils    Same=" + (sameTimeGroup == null) + " Waterfall=" + (waterfallGroup == null));
            }
        } catch (Throwable e) {
            // Any exception, including one from a null data list, is reported here and leaves the
            // groups built so far as they are.
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * Makes checkLoadResult report at most once. It is set at the end of a run that does not throw
     * and is never reset, so a loader delivers one result.
     */
    public boolean callbackSent = false;

    /**
     * 检查加载结果并回调，只回调一次
     *
     * @param isLoadSuccess 是否加载成功
     */
    public final synchronized void checkLoadResult(boolean isLoadSuccess) {
        try {
            // The method is synchronized and checks this flag, so group callbacks and the timeout
            // path cannot both report. Later calls only log and return.
            if (callbackSent) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraLoadWaterFallUtils checkLoadResultCallback   isReadyCallBack");
                }
                return;
            }

            // The outcome is rebuilt from the groups' haveSuccess flags. isLoadSuccess is only
            // logged, so handleTimeout's call with false still reports success if either group
            // already succeeded.
            boolean isHaveSuccess = false;
            AdSourceData adSourceData = null;
            if (sameTimeGroup != null) {
                isHaveSuccess = sameTimeGroup.haveSuccess;
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraLoadWaterFallUtils checkLoadResultCallback evvitraWaterSameTimeAdSource isHaveSuccess=" + isHaveSuccess);
                }
                // The same-time group's failed source is kept first. Further down, the waterfall's
                // failed source is used only when this one is null or the same-time group is
                // absent.
                adSourceData = sameTimeGroup.failedAd;
            }
            if (waterfallGroup != null) {
                if (!isHaveSuccess) {
                    isHaveSuccess = waterfallGroup.haveSuccess;
                }
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraLoadWaterFallUtils checkLoadResultCallback evvitraWaterfallAdSource isHaveSuccess=" + waterfallGroup.haveSuccess);
                }
                if (adSourceData == null) {
                    adSourceData = waterfallGroup.failedAd;
                }
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraLoadWaterFallUtils checkLoadResultCallback isLoadAllFinished= isLoadSuccess=" + isLoadSuccess + " isHaveSuccess=" + isHaveSuccess);
            }
            if(isHaveSuccess){
                if (callback != null) {
                    callback.onAdLoadSuccess();
                }
            }else{
                // If a failed source was recorded, the error is not-filled and names that source's
                // id and name. If no group recorded one, a timeout-style not-filled error with
                // empty id and name is sent instead.
                if(adSourceData!=null){
                    if (callback != null) {
                        EvvitraAdError evvitraAdError = new EvvitraAdError(EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorCode(), EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorMessage(), adSourceData.sourceId + "", adSourceData.sourceName);
                        callback.onAdLoadFailure(evvitraAdError);
                    }
                }else{
                    if (callback != null) {
                        EvvitraAdError evvitraAdError = new EvvitraAdError(EvvitraAdBaseError.AD_IS_NOT_FILL_TIME_OUT.getErrorCode(), EvvitraAdBaseError.AD_IS_NOT_FILL_TIME_OUT.getErrorMessage(), "", "");
                        callback.onAdLoadFailure(evvitraAdError);
                    }
                }
            }
            callbackSent = true;
        } catch (Throwable ex) {
            EvvitraSDkManager.getInstance().upLoadCatchException(ex);
        }
    }

    /**
     * 获取缓存对象
     */
    public final CachedAd getCachedAdData() {
        CachedAd cachedAd = null;
        try {
            // The same-time group's cached ad takes priority. The waterfall group is read only
            // when that is null. The method returns null when neither group holds one or an
            // exception is caught.
            if (sameTimeGroup != null) {
                cachedAd = sameTimeGroup.cachedAd;
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraLoadWaterFallUtils getBaseAdAdapterCacheData   WaterSameTimeAdSource=" + (cachedAd == null));
            }
            if (cachedAd == null) {
                if (waterfallGroup != null) {
                    cachedAd = waterfallGroup.cachedAd;
                }
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraLoadWaterFallUtils getBaseAdAdapterCacheData   Waterfall=" + (cachedAd == null));
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return cachedAd;
    }

    /**
     * 获取请求失败的广告源
     */
    public final AdSourceData getFailAdData() {
        AdSourceData failedAd = null;
        try {
            // Uses the same order as getCachedAdData: the same-time group's failed source first,
            // then the waterfall's. Returns null if neither recorded one.
            if (sameTimeGroup != null) {
                failedAd = sameTimeGroup.failedAd;
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraLoadWaterFallUtils getFailBaseAdSourceData   WaterSameTimeAdSource=" + (failedAd == null));
            }
            if (failedAd == null) {
                if (waterfallGroup != null) {
                    failedAd = waterfallGroup.failedAd;
                }
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraLoadWaterFallUtils getFailBaseAdSourceData   Waterfall=" + (failedAd == null));
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return failedAd;
    }

    /**
     * 加载开屏广告
     */
    @Override
    public final void onSourceReady(AdLoadListener2 callback) {
        try {
            // Stored before any load starts, so checkLoadResult can reach it from every callback,
            // including one fired synchronously.
            this.callback = callback;
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraLoadWaterFallUtils loadSplash");
            }
            // The concurrent group is started first; without it, the waterfall group starts at once.
            if (sameTimeGroup != null) {
                // A success from the concurrent round reports at once. A failure ends the load
                // only when there is no waterfall group.
                sameTimeGroup.loadSplash(new AdLoadListener2() {
                    @Override
                    public final void onAdLoadSuccess() {
                        checkLoadResult(true);
                    }

                    @Override
                    public final void onAdLoadFailure(EvvitraAdError err) {
                        if (waterfallGroup != null) {
                            AdLoadListener2 listener = new AdLoadListener2() {
                                @Override
                                public void onAdLoadSuccess() {
                                    checkLoadResult(true);
                                }

                                @Override
                                public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
                                    checkLoadResult(false);
                                }
                            };
                            try {
                                // The listener and index are set by hand and loadCurrentSplash is
                                // called, rather than startSplashLoad. Index 0 makes the waterfall
                                // begin at its first source.
                                waterfallGroup.listener = listener;
                                waterfallGroup.currentIndex = 0;
                                waterfallGroup.loadCurrentSplash();
                            } catch (Throwable e) {
                                EvvitraSDkManager.getInstance().upLoadCatchException(e);
                            }
                        } else {
                            checkLoadResult(false);
                        }
                    }
                });
            } else if (waterfallGroup != null) {
                // With no concurrent group, the waterfall's own start method runs it, and both
                // outcomes go straight to checkLoadResult.
                waterfallGroup.startSplashLoad(new AdLoadListener2() {
                    @Override
                    public final void onAdLoadSuccess() {
                        checkLoadResult(true);
                    }

                    @Override
                    public final void onAdLoadFailure(EvvitraAdError err) {
                        checkLoadResult(false);
                    }
                });
            }
        } catch (Throwable ca) {
            EvvitraSDkManager.getInstance().upLoadCatchException(ca);
        }
    }

    /**
     * 加载激励视频
     */
    @Override
    public final void onSourceFailed(AdLoadListener2 callback) {
        try {
            // Follows the same flow as onSourceReady, but every group call is a reward-video load.
            this.callback = callback;
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraLoadWaterFallUtils loadRewardVideo");
            }
            if (sameTimeGroup != null) {
                sameTimeGroup.loadRewardVideo(new AdLoadListener2() {
                    @Override
                    public final void onAdLoadSuccess() {
                        checkLoadResult(true);
                    }

                    @Override
                    public final void onAdLoadFailure(EvvitraAdError err) {
                        if (waterfallGroup != null) {
                            AdLoadListener2 listener = new AdLoadListener2() {
                                @Override
                                public void onAdLoadSuccess() {
                                    checkLoadResult(true);
                                }

                                @Override
                                public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
                                    checkLoadResult(false);
                                }
                            };
                            try {
                                // Sets the listener and resets the index to 0 before
                                // loadCurrentRewardVideo, as the splash path does, so the
                                // waterfall starts at its first source.
                                waterfallGroup.listener = listener;
                                waterfallGroup.currentIndex = 0;
                                waterfallGroup.loadCurrentRewardVideo();
                            } catch (Throwable e) {
                                EvvitraSDkManager.getInstance().upLoadCatchException(e);
                            }
                        } else {
                            checkLoadResult(false);
                        }
                    }
                });
            } else if (waterfallGroup != null) {
                waterfallGroup.startRewardVideoLoad(new AdLoadListener2() {
                    @Override
                    public final void onAdLoadSuccess() {
                        checkLoadResult(true);
                    }

                    @Override
                    public final void onAdLoadFailure(EvvitraAdError err) {
                        checkLoadResult(false);
                    }
                });
            }
        } catch (Throwable ca) {
            EvvitraSDkManager.getInstance().upLoadCatchException(ca);
        }
    }

    /**
     * 加载插屏
     */
    @Override
    public final void onSourceTimeout(AdLoadListener2 callback) {
        try {
            // Follows the same flow as onSourceReady, but every group call is an interstitial
            // load.
            this.callback = callback;
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraLoadWaterFallUtils loadInterstitial");
            }
            if (sameTimeGroup != null) {
                sameTimeGroup.loadInterstitial(new AdLoadListener2() {
                    @Override
                    public final void onAdLoadSuccess() {
                        checkLoadResult(true);
                    }

                    @Override
                    public final void onAdLoadFailure(EvvitraAdError err) {
                        if (waterfallGroup != null) {
                            AdLoadListener2 listener = new AdLoadListener2() {
                                @Override
                                public void onAdLoadSuccess() {
                                    checkLoadResult(true);
                                }

                                @Override
                                public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
                                    checkLoadResult(false);
                                }
                            };
                            try {
                                // Sets the listener and resets the index to 0 before
                                // loadCurrentInterstitial, so the waterfall walks its sources from
                                // the first.
                                waterfallGroup.listener = listener;
                                waterfallGroup.currentIndex = 0;
                                waterfallGroup.loadCurrentInterstitial();
                            } catch (Throwable e) {
                                EvvitraSDkManager.getInstance().upLoadCatchException(e);
                            }
                        } else {
                            checkLoadResult(false);
                        }
                    }
                });
            } else if (waterfallGroup != null) {
                waterfallGroup.startInterstitialLoad(new AdLoadListener2() {
                    @Override
                    public final void onAdLoadSuccess() {
                        checkLoadResult(true);
                    }

                    @Override
                    public final void onAdLoadFailure(EvvitraAdError err) {
                        checkLoadResult(false);
                    }
                });
            }
        } catch (Throwable ca) {
            EvvitraSDkManager.getInstance().upLoadCatchException(ca);
        }
    }

    /**
     * 是否加载结束
     *
     * @return true:加载结束 false:没结束
     */
    public final boolean isLoadAllFinished() {
        // Both flags start as true, so an absent group counts as finished, and so does a loader
        // with no groups.
        boolean isSametimeLoadAll = true, isWaterfallLoadAll = true;
        try {
            // Only one group is read. When a same-time group exists, only its state decides the
            // result and the waterfall flag stays true. The waterfall is read only when it is the
            // sole group.
            if (sameTimeGroup != null) {
                isSametimeLoadAll = sameTimeGroup.isSameTimeLoadAll();
            } else if (waterfallGroup != null) {
                isWaterfallLoadAll = waterfallGroup.isLoadAllFinished();
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraLoadWaterFallUtils isLoadAllFinished   isSametimeLoadAll=" + isSametimeLoadAll + "  isWaterfallLoadAll=" + isWaterfallLoadAll);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return isSametimeLoadAll && isWaterfallLoadAll;
    }

    /**
     * 处理超时
     */
    public final void handleTimeout() {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraLoadWaterFallUtils setTimeOut");
            }
            // Both groups' cancelTimeout is called before the final check. checkLoadResult(false)
            // still reports success if a group has one, and does nothing if a result was already
            // sent.
            if (sameTimeGroup != null) {
                sameTimeGroup.cancelTimeout();
            }
            if (waterfallGroup != null) {
                waterfallGroup.cancelTimeout();
            }
            checkLoadResult(false);
        } catch (Throwable ca) {
            EvvitraSDkManager.getInstance().upLoadCatchException(ca);
        }
    }
    public <R> R loadInterstitial(cn.evvitra.ad.inland.core.AdLoadListener2 p0) { return null; }
}
