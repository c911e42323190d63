/*
 * Loads and shows one ad placement for three ad types (splash, interstitial and reward video),
 * using the source groups and state held by EvvitraBaseLoadAdSource. Each loadX method first marks
 * the request as reported. If isConfigEmpty() holds, it sends a config-empty error and stops;
 * otherwise it starts the bid group, then the waterfall and last groups, all from the same call,
 * so they load side by side. Every success or failure callback from any group goes into the
 * inherited checkAllLoaded, with null for success and the error for failure, and that method
 * decides the outcome. The showX methods act only when adCacheData and baseAdAdapter are both set.
 * Every public method except the constructors catches Throwable and reports it rather than
 * rethrowing.
 */
package cn.evvitra.ad.inland.core;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.evvitra.ad.inland.ad.utils.ViewUtils;
import cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfig;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.event.EvvitraADEventManager;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;
import cn.evvitra.ad.inland.core.utils.EvvitraTouchListenerViewGroup;

/**
 * 加载数据，按类型区分splash,interstitial，rewardVideo
 */
public final class LoadAdSourceManager extends  EvvitraBaseLoadAdSource{
    /**
     * 展示插屏
     */
    public final void showInterstitial(Activity activity) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraLoadAdSourceManagerCache showInterstitial ");
            }
            // Both the cached ad data and the adapter must be non-null; if either is missing the
            // call only logs, when logging is on, and returns without any callback to the caller.
            if (adCacheData != null && baseAdAdapter != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraLoadAdSourceManagerCache showInterstitial AdAdapter");
                }
                // The trigger is submitted before the adapter shows the ad; a null adSourceData
                // only skips this step, and the ad is still shown.
                if (adSourceData != null) {
                    EvvitraADEventManager.submitTrigger(adSourceData.triggerDataBean);
                }
                baseAdAdapter.showInterstitialAD(activity);
            } else {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraLoadAdSourceManagerCache showInterstitial ad is not ready");
                }
            }

        } catch (Throwable e) {
            // Throwables from the adapter end up here too and are not rethrown, so the caller
            // cannot tell a failed show from a successful one.
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
    /**
     * 展示开屏
     */
    public final void showSplash(Context activity, ViewGroup contentViewById) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraLoadAdSourceManagerCache showSplash ");
            }
            // Same readiness rule as showInterstitial: nothing is shown unless both adCacheData
            // and baseAdAdapter are set.
            if (adCacheData != null && baseAdAdapter != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraLoadAdSourceManagerCache showSplash AdAdapter");
                }
                if (adSourceData != null) {
                    EvvitraADEventManager.submitTrigger(adSourceData.triggerDataBean);
                }
                // With a container that has a context, the splash is drawn into a new
                // EvvitraTouchListenerViewGroup placed inside it; otherwise the adapter receives
                // null as its view.
                if (contentViewById != null && contentViewById.getContext() != null) {
                    EvvitraTouchListenerViewGroup evvitraTouchListenerViewGroup = new EvvitraTouchListenerViewGroup(contentViewById.getContext());
                    // The wrapper is given the same trigger data that was just submitted above.
                    evvitraTouchListenerViewGroup.setEvvitraAdapterADConfig(adSourceData.triggerDataBean);
                    ViewUtils.removeFromParent(evvitraTouchListenerViewGroup);
                    // Clearing the container first makes the wrapper its only child, so anything
                    // the caller had in it is dropped.
                    contentViewById.removeAllViews();
                    // The wrapper fills the container in both directions, and the adapter then
                    // draws into the wrapper rather than into the caller's container.
                    contentViewById.addView(evvitraTouchListenerViewGroup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    baseAdAdapter.showSplashAD(activity, evvitraTouchListenerViewGroup);
                } else {
                    // Container is null or has no context, so the adapter is handed null for the
                    // view.
                    baseAdAdapter.showSplashAD(activity, null);
                }
            } else {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraLoadAdSourceManagerCache showSplash ad is not ready");
                }
            }

        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
    /**
     * 展示激励视频
     */
    public final void showRewardVideo(Activity activity) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraLoadAdSourceManagerCache showRewardVideo ");
            }
            // Same readiness rule as the other show methods; if it fails, the call only logs.
            if (adCacheData != null && baseAdAdapter != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraLoadAdSourceManagerCache showRewardVideo AdAdapter");
                }
                // As with the other ad types, the trigger is submitted before the adapter is asked
                // to show.
                if (adSourceData != null) {
                    EvvitraADEventManager.submitTrigger(adSourceData.triggerDataBean);
                }
                baseAdAdapter.showRewardVideoAD(activity);
            } else {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraLoadAdSourceManagerCache showRewardVideo ad is not ready");
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * Overload for callers holding an Activity; an argument typed as Activity picks this one as
     * the more specific match, and both overloads pass every argument unchanged to the base class.
     */
    public LoadAdSourceManager(Activity activity, SlotRequestInfo slotRequestInfo, EvvitraServiceConfig.DataBean.AdBean.PlacementBean placement, String adType, EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean groups) {
        super(activity, slotRequestInfo, placement, adType, groups);
    }

    /**
     * Overload for a plain Context, such as an application context; it behaves the same as the
     * Activity overload.
     */
    public LoadAdSourceManager(Context activity, SlotRequestInfo slotRequestInfo, EvvitraServiceConfig.DataBean.AdBean.PlacementBean placement, String adType, EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean groups) {
        super(activity, slotRequestInfo, placement, adType, groups);
    }
    /**
     * 开始加载激励数据
     */
    public final void loadRewardVideo() {
        try {
            // Set before the empty-config check, so even a request that fails at once is marked as
            // reported.
            isReported = true;
            // With no usable configuration no source group is touched; the error goes to the
            // reward listener and the method returns.
            if (isConfigEmpty()) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraLoadAdSourceManager bidSize is empty  and waterfallSize is empty");
                }
                // The reward path reports through bidRewardResultListener cast to
                // RewardVideoAdManager.RewardResultListener and calls onAdError; a listener of
                // another type throws ClassCastException, which the catch below reports, and a
                // null listener means the failure goes nowhere.
                if (bidRewardResultListener != null) {
                    ((RewardVideoAdManager.RewardResultListener) bidRewardResultListener).onAdError(new EvvitraAdError(EvvitraAdBaseError.AD_AD_CONFIG_EMPTY.getErrorCode(), EvvitraAdBaseError.AD_AD_CONFIG_EMPTY.getErrorMessage()));
                }
                return;
            }
            // Set only after the empty check passes, so a config-empty request leaves the previous
            // label in place.
            sourceLabel = "loadRewardVideo";
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraLoadAdSourceManager loadRewardVideo  evvitraBidAdSource=" + bidSources);
            }
            //竞价
            if (bidSources != null) {
                // Bid outcomes feed checkAllLoaded: success passes null and failure passes the
                // error, so checkAllLoaded gets one call for each outcome a group reports.
                bidSources.loadRewardVideo(new AdLoadListener2() {

                    /**
                     * 加载成功
                     */
                    @Override
                    public void onAdLoadSuccess() {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraLoadAdSourceManager EvvitraBidAdSource loadRewardVideo onAdLoadSuccess");
                        }
                        checkAllLoaded(null);
                    }
                    /**
                     * 加载失败
                     */
                    @Override
                    public void onAdLoadFailure(EvvitraAdError error) {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraLoadAdSourceManager EvvitraBidAdSource loadRewardVideo onAdLoadFailure:" + error.getFullErrorInfo());
                        }
                        checkAllLoaded(error);
                    }
                });

            }
            //串行
            loadRewardVideoWaterfall();
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * 串行和兜底加载激励
     */
    public final void loadRewardVideoWaterfall() {
        // Public, so it can be called alone, but then it skips the empty-config check and sets
        // neither isReported nor sourceLabel; loadRewardVideo calls it only after those steps.
        try {
            // The waterfall and last groups are null-checked and started independently; a null
            // group adds no callbacks to checkAllLoaded.
            if (waterfallSources != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraLoadAdSourceManager loadRewardVideoWaterfall");
                }
                //串行
                waterfallSources.onSourceFailed(new AdLoadListener2() {
                    @Override
                    public void onAdLoadFailure(EvvitraAdError error) {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraLoadAdSourceManager loadRewardVideoWaterfall  onAdLoadFailure" + error.getFullErrorInfo());
                        }
                        // Example: if the bid group succeeds and this group then fails,
                        // checkAllLoaded runs first with null and then with this error, and
                        // picking the final result is left to that method.
                        checkAllLoaded(error);
                    }

                    @Override
                    public void onAdLoadSuccess() {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraLoadAdSourceManager loadRewardVideoWaterfall  onAdLoadSuccess");
                        }
                        checkAllLoaded(null);
                    }
                });
            }
            // The last group starts as soon as the waterfall call returns, without waiting for its
            // callback, so both groups can be loading at once.
            if (lastSources != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraLoadAdSourceManager loadRewardVideoLast");
                }
                //兜底
                lastSources.loadRewardVideo(new AdLoadListener2() {
                    @Override
                    public void onAdLoadFailure(EvvitraAdError error) {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraLoadAdSourceManager loadRewardVideoLast onAdLoadFailure" + error.getFullErrorInfo());
                        }
                        checkAllLoaded(error);
                    }

                    @Override
                    public void onAdLoadSuccess() {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraLoadAdSourceManager loadRewardVideoLast onAdLoadSuccess");
                        }
                        checkAllLoaded(null);
                    }
                });
            }

        } catch (Throwable e) {
            // A throw from the waterfall call lands here and skips starting the last group.
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }

    }
    /**
     * 开始加载开屏数据
     */
    public final void loadSplash() {
        try {
            // As in loadRewardVideo, the request is marked reported before the config is checked.
            isReported = true;
            if (isConfigEmpty()) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraLoadAdSourceManager bidSize is empty  and waterfallSize is empty");
                }
                // Splash and interstitial report an empty config through
                // bidResultListener.onAdLoadFailure instead of the reward listener; if it is null,
                // the failure is not delivered.
                if (bidResultListener != null) {
                    bidResultListener.onAdLoadFailure(new EvvitraAdError(EvvitraAdBaseError.AD_AD_CONFIG_EMPTY.getErrorCode(), EvvitraAdBaseError.AD_AD_CONFIG_EMPTY.getErrorMessage()));
                }
                return;
            }
            // Set only after the empty check passes; it names the splash run in shared state.
            sourceLabel = "loadSplash";
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraLoadAdSourceManager loadSplash  evvitraBidAdSource=" + bidSources);
            }
            //并行加载
            //竞价
            if (bidSources != null) {
                // The bid group's splash load reports to checkAllLoaded the same way as the reward
                // path: null on success, the error on failure.
                bidSources.loadSplash(new AdLoadListener2() {

                    /**
                     * 加载成功
                     */
                    @Override
                    public void onAdLoadSuccess() {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraLoadAdSourceManager EvvitraBidAdSource loadSplash onAdLoadSuccess");
                        }
                        checkAllLoaded(null);
                    }
                    /**
                     * 加载失败
                     */
                    @Override
                    public void onAdLoadFailure(EvvitraAdError error) {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraLoadAdSourceManager EvvitraBidAdSource loadSplash onAdLoadFailure:" + error.getFullErrorInfo());
                        }
                        checkAllLoaded(error);
                    }
                });

            }
            //串行
            loadSplashWaterfall();

        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }

    }

    /**
     * 串行和兜底加载开屏
     */
    public final void loadSplashWaterfall() {
        // Public entry that skips the empty-config check and the isReported and sourceLabel setup
        // when called directly instead of through loadSplash.
        try {
            if (waterfallSources != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraLoadAdSourceManager loadSplashWaterfall");
                }
                //串行
                waterfallSources.onSourceReady(new AdLoadListener2() {
                    @Override
                    public void onAdLoadFailure(EvvitraAdError error) {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraLoadAdSourceManager loadSplashWaterfall  onAdLoadFailure" + error.getFullErrorInfo());
                        }
                        checkAllLoaded(error);
                    }

                    @Override
                    public void onAdLoadSuccess() {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraLoadAdSourceManager loadSplashWaterfall  onAdLoadSuccess");
                        }
                        checkAllLoaded(null);
                    }
                });
            }
            // Started right after the waterfall call returns, independent of whether
            // waterfallSources was null.
            if (lastSources != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraLoadAdSourceManager loadSplashLast");
                }
                //兜底
                lastSources.loadSplash(new AdLoadListener2() {
                    @Override
                    public void onAdLoadFailure(EvvitraAdError error) {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraLoadAdSourceManager loadSplashLast  onAdLoadFailure" + error.getFullErrorInfo());
                        }
                        checkAllLoaded(error);
                    }

                    @Override
                    public void onAdLoadSuccess() {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraLoadAdSourceManager loadSplashLast  onAdLoadSuccess");
                        }
                        checkAllLoaded(null);
                    }
                });
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }

    }

    @Override
    public final void release() {
        try {
            // All cleanup is done by the base class; this override only keeps any throwable from
            // reaching the caller.
            super.release();
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }

    }
    /**
     * 开始加载插屏数据
     *
     */
    public final void loadInterstitial() {
        try {
            // Marked reported before the empty-config check, matching the other load methods.
            isReported = true;
            if (isConfigEmpty()) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraLoadAdSourceManager bidSize is empty  and waterfallSize is empty");
                }
                // Uses the same listener and error code as the splash path for an empty config.
                if (bidResultListener != null) {
                    bidResultListener.onAdLoadFailure(new EvvitraAdError(EvvitraAdBaseError.AD_AD_CONFIG_EMPTY.getErrorCode(), EvvitraAdBaseError.AD_AD_CONFIG_EMPTY.getErrorMessage()));
                }
                return;
            }
            // The interstitial label is getInterstitialAdData, unlike the labels for the other two
            // types, which match their method names.
            sourceLabel = "getInterstitialAdData";
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraLoadAdSourceManager loadInterstitial  evvitraBidAdSource=" + bidSources);
            }
            //并行加载
            //竞价
            if (bidSources != null) {
                // Bid outcomes for interstitial go to checkAllLoaded: null on success, the error
                // on failure.
                bidSources.loadInterstitial(new AdLoadListener2() {

                    /**
                     * 加载成功
                     */
                    @Override
                    public void onAdLoadSuccess() {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraLoadAdSourceManager EvvitraBidAdSource loadInterstitial onAdLoadSuccess");
                        }
                        checkAllLoaded(null);
                    }
                    /**
                     * 加载失败
                     */
                    @Override
                    public void onAdLoadFailure(EvvitraAdError error) {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraLoadAdSourceManager EvvitraBidAdSource loadInterstitial onAdLoadFailure:" + error.getFullErrorInfo());
                        }
                        checkAllLoaded(error);
                    }
                });

            }
            //串行
            loadInterstitialWaterfall();

        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
    /**
     * 串行和兜底加载插屏
     */
    public final void loadInterstitialWaterfall() {
        // Calling this directly bypasses the empty-config check and leaves isReported and
        // sourceLabel as they were.
        try {
            if (waterfallSources != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraLoadAdSourceManager loadInterstitialWaterfall");
                }
                //串行
                waterfallSources.onSourceTimeout(new AdLoadListener2() {
                    @Override
                    public void onAdLoadFailure(EvvitraAdError error) {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraLoadAdSourceManager loadInterstitialWaterfall  onAdLoadFailure" + error.getFullErrorInfo());
                        }
                        checkAllLoaded(error);
                    }

                    @Override
                    public void onAdLoadSuccess() {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraLoadAdSourceManager loadInterstitialWaterfall  onAdLoadSuccess");
                        }
                        checkAllLoaded(null);
                    }
                });
            }
            // The last group starts without waiting for the waterfall callback, so both can load
            // in parallel.
            if (lastSources != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraLoadAdSourceManager loadInterstitialLast");
                }
                //兜底
                lastSources.loadInterstitial(new AdLoadListener2() {
                    @Override
                    public void onAdLoadFailure(EvvitraAdError error) {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraLoadAdSourceManager loadInterstitialLast  onAdLoadFailure" + error.getFullErrorInfo());
                        }
                        checkAllLoaded(error);
                    }

                    @Override
                    public void onAdLoadSuccess() {
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("EvvitraLoadAdSourceManager loadInterstitialLast  onAdLoadSuccess");
                        }
                        checkAllLoaded(null);
                    }
                });
            }
        } catch (Throwable e) {
            // A throw from the waterfall call lands here, and the last group is then not started.
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
    /**
     * Public and non-final, so any caller can assign it directly; its type is written in full even
     * though it is in this package.
     */
    public cn.evvitra.ad.inland.core.AdBiddingCallback adBiddingCallback;
}
