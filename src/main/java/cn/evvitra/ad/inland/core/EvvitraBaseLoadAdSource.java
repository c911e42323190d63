/*
 * Builds up to three groups of ad sources for one placement group from server config: a bid group,
 * a fixed waterfall group and a single fallback "last" source. It then merges their results into
 * one winning ad. checkAllLoaded and onSpeedTimeout both funnel into the synchronized
 * checkCallback, which picks the highest cached price and fills adCacheData, adSourceData,
 * baseAdAdapter and adConfig. It answers the one registered listener at most once, guarded by
 * hasData. Once a winner exists, notifyWinPrice and notifyLosers report price outcomes to the
 * source adapters, startWinTimer schedules reportNxWinAd for scene tracking, and flushPendingWin
 * can run that report early. The static helpers take the instance as a host argument or work on
 * config beans alone, covering frequency limits, sensor-based click records and click or show
 * gating.
 */
package cn.evvitra.ad.inland.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.evvitra.ad.inland.ad.adapter.EvvitraCustomAdapter;
import cn.evvitra.ad.inland.ad.utils.sensor.EvvitraSensorManagerHelper;
import cn.evvitra.ad.inland.ad.utils.sensor.EvvitraSensorPara;
import cn.evvitra.ad.inland.ad.utils.smart.bean.EvvitraNxCampaignBean;
import cn.evvitra.ad.inland.ad.utils.smart.bean.EvvitraNxConfigBean;
import cn.evvitra.ad.inland.base.adapter.BaseAdAdapter;
import cn.evvitra.ad.inland.base.adapter.EvvitraBidderSource;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossBiddingReason;
import cn.evvitra.ad.inland.base.adapter.EvvitraLossReason;
import cn.evvitra.ad.inland.base.javabean.EvvitraADClickType;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdLimitStrategyBean;
import cn.evvitra.ad.inland.base.javabean.EvvitraAdapterADConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraReportMaterialBean;
import cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfig;
import cn.evvitra.ad.inland.base.javabean.EvvitraServiceConfigParse;
import cn.evvitra.ad.inland.base.util.EvvitraAdLimitStrategyUtils;
import cn.evvitra.ad.inland.base.util.app.EvvitraAppInfo;
import cn.evvitra.ad.inland.base.util.config.EvvitraAdBaseError;
import cn.evvitra.ad.inland.base.util.down.EvvitraAdDownStrategyUtils;
import cn.evvitra.ad.inland.base.util.event.EvvitraADEventManager;
import cn.evvitra.ad.inland.base.util.init.EvvitraSDkManager;
import cn.evvitra.ad.inland.base.util.log.LogNexusEvvitra;
import cn.evvitra.ad.inland.base.util.log.LogEvvitra;
import cn.evvitra.ad.inland.base.util.timer.EvvitraTimer;
import cn.evvitra.ad.inland.core.config.EvvitraAdError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ScheduledFuture;

/*
 * Loads the ad sources of one placement group and picks the highest-priced result.
 */
public class EvvitraBaseLoadAdSource {
    /**
     * Prefix for the log lines written by this class, and by its static helpers through host.tag.
     */
    public final String tag = EvvitraBaseLoadAdSource.class.getName();
    /**
     * Extra label printed next to tag in the sensor and click log lines; it stays empty unless a
     * caller sets it.
     */
    public String sourceLabel = "";
    /**
     * Bid group, built from the first non-empty "bid" sources list in initLoadSources; any later
     * "bid" list is ignored.
     */
    public BidAdSource bidSources;
    /**
     * Fixed waterfall group from a "fix" sources list; when the config has several such lists,
     * each one replaces the previous, so the last one is kept.
     */
    public WaterfallLoader waterfallSources;
    /**
     * Fallback group, built from only the first source of the first non-empty "last" list. It is a
     * BidAdSource when that source is a bid source and a WaterfallAdLoader otherwise, which is why
     * notifyLosers, checkAllLoaded and reportNxWinAd test its runtime type.
     */
    public BaseAdGroup lastSources;
    /**
     * Set by createEvvitraSources when a sources list holds exactly one entry, and passed to the
     * winner's notifyWinPrice. It is never set back to false, so one single-entry list in any
     * group sets it for the whole instance.
     */
    public boolean isSingleSource;
    /**
     * Adapter of the winning cached ad, copied in checkCallback; null until a winner exists and
     * again after release.
     */
    public BaseAdAdapter baseAdAdapter;
    /**
     * Adapter config of the winner; it receives the show trace in checkCallback, the second price
     * in notifyWinPrice and the click type in setClickRecord.
     */
    public EvvitraAdapterADConfig adConfig;
    /**
     * Null until the first setClickRecord call; setClickRecord uses its nullness to tell the first
     * click from later ones.
     */
    public EvvitraADClickType clickType;
    /**
     * Request info for the slot; its slotId keys the frequency strategy lookup and its slotType
     * and slotId feed the cache pass in checkCallback.
     */
    public SlotRequestInfo slot;
    /**
     * Source data of the winner, taken from adCacheData.config in checkCallback; startSensorRecord
     * and setClickRecord do nothing while it is null.
     */
    public AdSourceData adSourceData;
    /**
     * Once true, checkCallback returns at once, so the listener hears at most one result per
     * instance. It is set before the listener is called in both the success and the failure path.
     */
    public boolean hasData;
    /**
     * Preferred result listener; when both listeners are set, only this one is called.
     */
    public SplashLoadListener bidResultListener;
    /**
     * Called only when bidResultListener is null.
     */
    public AdBiddingCallback bidRewardResultListener;
    /**
     * Weak references, so this object does not keep the Context or Activity alive; a cleared
     * reference passes null to the group constructors.
     */
    public WeakReference<Context> contextRef;
    /**
     * Only the Activity constructor sets this; with the Context constructor it stays null and
     * every group is built with a null Activity.
     */
    public WeakReference<Activity> activityRef;
    //set when no source group could be built from the config
    public boolean configEmpty = false;

    /*
     * highest-priced cached ad
     */
    public CachedAd adCacheData = null;
    /**
     * Copied from the placement bean; when false, checkCallback reports a price of 0 to the
     * listener even though the winner was still chosen by price.
     */
    public boolean isBidding = false;
    public boolean isReported = false;
    /**
     * Trace id handed to every AdSourceData, set as the show trace of the winner and sent with
     * each fill event.
     */
    public String adTrace;
    /**
     * True only when the group config's isCache value is 1; it turns on the cache pass in
     * checkCallback and is handed to each group.
     */
    public boolean isCacheOpen = false;
    /**
     * Slot id copied from slot in initLoadSources; fill events still use it after release has
     * cleared slot.
     */
    public String showId;
    /**
     * Bundle matched by the scene-10 scan in reportNxWinAd; reset to empty at the start of each
     * run and read by submitWinTrace.
     */
    public String matchedBundle = "";
    /**
     * Handle of the delayed reportNxWinAd task, kept so flushPendingWin can cancel it.
     */
    public ScheduledFuture<?> winTimer;
    /**
     * Wall-clock milliseconds when startWinTimer ran; it stays 0 until then, which makes
     * flushPendingWin do nothing.
     */
    public long winStartTime;
    /**
     * Delay before the scheduled win report, in milliseconds; 4000 unless startWinTimer finds a
     * winDelay in the nx config.
     */
    public int winDelayMillis = 4000;

    /**
     * Stores the same Activity as both the Context and the Activity. The fields are assigned
     * before initLoadSources runs because building the sources reads slot, adTrace and both
     * references.
     */
    public EvvitraBaseLoadAdSource(Activity context, SlotRequestInfo slot, EvvitraServiceConfig.DataBean.AdBean.PlacementBean itemBean, String adTrace, EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean itembean) {
        this.adTrace = adTrace;
        this.activityRef = new WeakReference<>(context);
        this.contextRef = new WeakReference<>(context);
        this.slot = slot;
        initLoadSources(itemBean, itembean);
    }
    
    /**
     * Context-only variant: activityRef stays null, so every group is built with a null Activity.
     * As in the other constructor, the fields must be set before initLoadSources.
     */
    public EvvitraBaseLoadAdSource(Context context, SlotRequestInfo slot, EvvitraServiceConfig.DataBean.AdBean.PlacementBean itemBean,
                                 String adTrace, EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean itembean) {
        this.adTrace = adTrace;
        this.contextRef = new WeakReference<>(context);
        this.slot = slot;
        initLoadSources(itemBean, itembean);
    }
    
    /**
     * frequency control
     */
    public static boolean isFrequencyLimited(EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean.SourcesListBean.SourcesBean itembean, SlotRequestInfo slotRequestInfo) {
        try {
            if (slotRequestInfo != null) {
                // Without a stored strategy for the slot there is nothing to limit, so the source
                // is allowed.
                EvvitraAdLimitStrategyBean evvitraAdLimitStrategyBean = EvvitraAdLimitStrategyUtils.getInstance().getStrategyBean(slotRequestInfo.slotId);
                if (evvitraAdLimitStrategyBean == null) {
                    return false;
                }
                List<EvvitraAdLimitStrategyBean.AdLimitStrategyBean> adLimitStrategyBeanList = evvitraAdLimitStrategyBean.getAdLimitStrategyBean();
                // A null list is replaced by an empty one and written back to the strategy bean at
                // the end, so a record that getAdLimitRecord adds below stays on the bean.
                if (adLimitStrategyBeanList == null) {
                    adLimitStrategyBeanList = new ArrayList<>();
                }
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("频控策略 : EvvitraBaseAdSource  itembean.getShowId()=" + slotRequestInfo.slotId);
                }
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("频控策略 : EvvitraBaseAdSource  itembean.getPlatformName()=" + itembean.getPlatformName());
                }

                EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean.SourcesListBean.SourcesBean.FrequencyStrategyBean nativeFrequencyStrategy = itembean.getFrequencyStrategy();
                // With no frequency strategy, limitNum stays 0 and the whole check below is
                // skipped; timeSpan on its own never limits a source.
                int limitNum = 0;
                int timeSpan = 0;
                if (nativeFrequencyStrategy != null) {
                    limitNum = nativeFrequencyStrategy.getLimitNum();
                    timeSpan = nativeFrequencyStrategy.getTimeSpan();
                }
                if (limitNum > 0) {
                    boolean isTimeSpanLimit = false;
                    // getAdLimitRecord adds a zeroed record when the platform has none. With
                    // lasttime 0 the elapsed time is huge, and a count of 0 cannot exceed a
                    // positive limitNum, so a first-seen source is not limited.
                    EvvitraAdLimitStrategyBean.AdLimitStrategyBean adLimitStrategyBean = getAdLimitRecord(adLimitStrategyBeanList, itembean.getPlatformName());
                    if (adLimitStrategyBean != null) {
                        // Current time in seconds, so lasttime and timeSpan are compared as
                        // seconds too. Example: timeSpan 60 and a record 30 s old gives 30 > 60
                        // false, so the source is limited by time; at 61 s it is not.
                        long currentTime = System.currentTimeMillis() / 1000;
                        long recordTime = adLimitStrategyBean.getLasttime();
                        if ((currentTime - recordTime) > timeSpan) {
                            isTimeSpanLimit = false;
                        } else {
                            isTimeSpanLimit = true;
                        }
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("频控策略 : EvvitraBaseAdSource (currentTime -recordTime)=" + (currentTime - recordTime) + " 后台设置时长控制：" + timeSpan + " 是否限制 ：" + isTimeSpanLimit);
                        }
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e("频控策略 : EvvitraBaseAdSource  本机记录频次=" + adLimitStrategyBean.getCount() + " 后台设置频次：" + limitNum + " 是否限制 ：" + (adLimitStrategyBean.getCount() > limitNum));
                        }

                        // Either limit is enough to drop the source. The count test is strict:
                        // with limitNum 3, a count of 3 still passes and a count of 4 is limited.
                        if (isTimeSpanLimit || adLimitStrategyBean.getCount() > limitNum) {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("频控策略 : EvvitraBaseAdSource  频次控制生效 删除广告源 ：" + adLimitStrategyBean.getAdSrcName());
                            }
                            return true;
                        }
                    }
                }
                evvitraAdLimitStrategyBean.setAdLimitStrategyBean(adLimitStrategyBeanList);
            }
            return false;
        } catch (Throwable e) {
            // Any error counts as not limited, so an error in the strategy data does not remove a
            // source.
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return false;
    }

    /**
     * Runs the scheduled win report early. Only within winDelayMillis of winStartTime does it
     * cancel the timer and call reportNxWinAd directly; cancel(false) lets an already running task
     * finish. Example: with a 4000 ms delay, a call 1500 ms after the start reports now, while a
     * call at 4500 ms does nothing because the delay has passed. Before startWinTimer has run,
     * winStartTime is 0, so nothing happens.
     */
    public static void flushPendingWin(EvvitraBaseLoadAdSource host) {
        try {
            if (System.currentTimeMillis() - host.winStartTime <= host.winDelayMillis) {
                if (host.winTimer != null) {
                    host.winTimer.cancel(false);
                    LogNexusEvvitra.e("Down 策略 :  -------NxWinAdExposure------之前任务已停止-  直接上传------  ");
                }
                // Reported even when winTimer is null, as long as the call falls inside the
                // window.
                host.reportNxWinAd();
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * Starts the sensor max recording for the winner's adConfig unless its source data asks to
     * skip it; setClickRecord later ends that recording. Nothing happens before checkCallback has
     * set adSourceData.
     */
    public static void startSensorRecord(EvvitraBaseLoadAdSource host) {
        try {
            if (host.adSourceData != null) {
                if (!host.adSourceData.skipSensorRecord) {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e(host.tag + " " + host.sourceLabel + " plat=" + host.adSourceData.getPlatformName() + "startRecordMax");
                    }
                    EvvitraSensorManagerHelper.getInstance().startRecordMax(host.adConfig);
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * Sends the bundle picked by the last reportNxWinAd run. That run resets matchedBundle to
     * empty first, so nothing is sent before any report or after a report that found no match.
     */
    public static void submitWinTrace(EvvitraBaseLoadAdSource host) {
        try {
            if (!TextUtils.isEmpty(host.matchedBundle)) {
                EvvitraAdDownStrategyUtils.getInstance().submitDaWin(host.matchedBundle);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * Builds the click type for a click on the winner and attaches it to adConfig; a source marked
     * skipSensorRecord gets no click type at all.
     */
    public static void setClickRecord(EvvitraBaseLoadAdSource host) {
        try {
            if (host.adSourceData != null) {
                if (!host.adSourceData.skipSensorRecord) {
                    // First click: ends the recording begun by startSensorRecord and keeps its
                    // result as text, empty when the helper returns null, with the click marked
                    // not ready.
                    if (host.clickType == null) {
                        EvvitraSensorPara.EvvitraSensorMaxPara evvitraSensorMaxPara = EvvitraSensorManagerHelper.getInstance().endRecordMax();
                        String evvitraSensorMaxParaString = evvitraSensorMaxPara == null ? "" : evvitraSensorMaxPara.toString();
                        if (LogEvvitra.isSdkOpenLog) {
                            LogEvvitra.e(host.tag + " " + host.sourceLabel + " plat=" + host.adSourceData.getPlatformName() + " endRecordMax maxPara=" + evvitraSensorMaxParaString);
                        }
                        host.clickType = new EvvitraADClickType("click", evvitraSensorMaxParaString, "main", "", "");
                        host.clickType.setReadyClick(false);
                    } else {
                        host.clickType = new EvvitraADClickType("click", "", "main", "", "");
                        host.clickType.setReadyClick(true);
                    }
                    if (host.adConfig != null) {
                        host.adConfig.setEvvitraADClickType(host.clickType);
                    }
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
    
    /**
     * create Ad platform base data
     */
    public final ArrayList<AdSourceData> createEvvitraSources(List<EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean.SourcesListBean.SourcesBean> sourcesBeans
            , EvvitraServiceConfig.DataBean.AdBean.PlacementBean itemBean, int isCacheOpen, long groupId, long groupTimeout) {
        // Always returns a list, possibly empty, so initLoadSources can test isEmpty directly.
        ArrayList<AdSourceData> sourceList = new ArrayList<>();
        if (sourcesBeans != null) {
            try {
                for (int i = 0; i < sourcesBeans.size(); i++) {
                    EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean.SourcesListBean.SourcesBean sourcesBean = sourcesBeans.get(i);
                    if (sourcesBean == null) continue;
                    if (sourcesBean.getConfig() == null) continue;
                    // Only the "VL" platform is built, and only while
                    // AdPlatformSwitch.evvitraEnabled is on; every other name falls to default and
                    // is dropped.
                    switch (sourcesBean.getPlatformName()) {
                        case "VL":
                            if (AdPlatformSwitch.evvitraEnabled) {
                                // The size counts the whole input list, including null or
                                // config-less entries that were skipped above.
                                if (sourcesBeans.size() == 1) {
                                    isSingleSource = true;//single source
                                }
                                //frequency control
                                if (!isFrequencyLimited(sourcesBean, slot)) {
                                    // The fourth argument is the cache number that initLoadSources
                                    // passes in, not a 0/1 flag.
                                    sourceList.add(new AdSourceData(new EvvitraCustomAdapter(), itemBean, sourcesBean, slot, adTrace, isCacheOpen, groupId, groupTimeout));
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (Throwable e) {
                // An error ends the loop; sources added before it are still returned.
                EvvitraSDkManager.getInstance().upLoadCatchException(e);
            }
        }
        return sourceList;
    }

    /**
     * @param bidPrice bidder price
     */
    public final void notifyWinPrice(double bidPrice, EvvitraBidderSource evvitraBidderSource) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e(tag + "  (null != baseAdAdapterCacheData)=" + (null != this.adCacheData));
            }
            if (null != this.adCacheData && this.baseAdAdapter != null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e(tag + " notifyBannerWinPrice (null != baseAdSourceData)=" + (null != this.adSourceData));
                }
                if (null != this.adSourceData) {
                    EvvitraADEventManager.submitBidSuccess(adConfig, this.adSourceData.placementBean, this.adSourceData.sourcesBean, bidPrice, evvitraBidderSource);
                }
                baseAdAdapter.notifyWinPrice(isSingleSource);
                if (adConfig != null) {
                    // The cast truncates: a bidPrice of 12.9 is stored as 12.
                    adConfig.setSecondPrice((int) bidPrice);
                    adConfig.setSecondBrandName(evvitraBidderSource);
                }
                EvvitraLossBiddingReason evvitraLossBiddingReason = new EvvitraLossBiddingReason();
                // Same truncation of the winner's cached price, e.g. 8.7 becomes 8.
                evvitraLossBiddingReason.setBiddingPrice((int) adCacheData.price);
                evvitraLossBiddingReason.setEvvitraLossReason(EvvitraLossReason.BidFailure);
                evvitraLossBiddingReason.setBrandName(AdSlotUtils.getBidderSource(adCacheData));
                // The winner is passed so that notifyLosers skips it.
                notifyLosers(evvitraLossBiddingReason, baseAdAdapter);
            } else {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("notifyDrawWinPrice ad is not ready");
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * @param bigReason   bidding loss reason
     * @param baseAdapter winning adapter
     */
    public final void notifyLosers(EvvitraLossBiddingReason bigReason, BaseAdAdapter baseAdapter) {
        try {
            //bid
            ArrayList<AdSourceData> bidData = new ArrayList<>();
            //water
            ArrayList<AdSourceData> baseAdSourceBeanWater = new ArrayList<>();
            // Bid candidates are the bid group plus the last group when it is a BidAdSource; a
            // WaterfallAdLoader last group joins the waterfall list instead.
            if (null != this.bidSources && this.bidSources.adSources != null) {
                bidData.addAll(this.bidSources.adSources);
            }
            if (null != this.lastSources && this.lastSources.adSources != null) {
                if (this.lastSources instanceof BidAdSource) {
                    bidData.addAll(this.lastSources.adSources);
                }
                if (this.lastSources instanceof WaterfallAdLoader) {
                    baseAdSourceBeanWater.addAll(this.lastSources.adSources);
                }
            }
            if (!bidData.isEmpty()) {
                for (int i = 0; i < bidData.size(); i++) {
                    AdSourceData adSourceData = bidData.get(i);
                    if (null != adSourceData) {
                        BaseAdAdapter baseAdAdapter = adSourceData.adapter;
                        // Only bid sources with load state 1 are told. The log in
                        // notifyKuaiShouFailure names 1 as success, 0 as ready and 2 as failure,
                        // so sources that failed or never returned are left alone.
                        if (null != baseAdAdapter && 1 == adSourceData.loadSuccessState) {
                            if (baseAdapter != null) {
                                if (!baseAdapter.equals(baseAdAdapter)) {
                                    baseAdAdapter.notifyFailPrice(bigReason);
                                    if (LogEvvitra.isSdkOpenLog) {
                                        LogEvvitra.e(tag + "notifyBidWin win not same");
                                    }
                                } else {
                                    if (LogEvvitra.isSdkOpenLog) {
                                        LogEvvitra.e(tag + "notifyBidWin win same");
                                    }
                                }
                            } else {
                                if (LogEvvitra.isSdkOpenLog) {
                                    LogEvvitra.e(tag + "notifyBidFailure loss");
                                }
                                baseAdAdapter.notifyFailPrice(bigReason);
                            }
                        }
                    }
                }
            }

            //type water
            if (null != this.waterfallSources && this.waterfallSources.adList != null) {
                // Waterfall entries have no load-state check: every non-null entry is notified,
                // whether or not it loaded.
                baseAdSourceBeanWater.addAll(this.waterfallSources.adList);
            }
            if (!baseAdSourceBeanWater.isEmpty()) {
                for (int i = 0; i < baseAdSourceBeanWater.size(); i++) {
                    AdSourceData baseAdSourceBeanWater1 = baseAdSourceBeanWater.get(i);
                    if (null != baseAdSourceBeanWater1) {
                        BaseAdAdapter baseAdAdapter = baseAdSourceBeanWater1.adapter;
                        if (baseAdapter != null) {
                            if (!baseAdapter.equals(baseAdAdapter)) {
                                baseAdAdapter.notifyFailPrice(bigReason);
                                if (LogEvvitra.isSdkOpenLog) {
                                    LogEvvitra.e(tag + "notifyWaterWin win not same");
                                }
                            } else {
                                if (LogEvvitra.isSdkOpenLog) {
                                    LogEvvitra.e(tag + "notifyWaterWin win same");
                                }
                            }
                        } else {
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e(tag + "notifyBidFailure loss");
                            }
                            baseAdAdapter.notifyFailPrice(bigReason);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * single,fix,bid,parallel bid and fix ,last
     *
     * @param itemBean bean
     * @param itembean bean
     */
    public final void initLoadSources(EvvitraServiceConfig.DataBean.AdBean.PlacementBean itemBean, EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean itembean) {
        try {
            if (null != slot) {
                // showId stays null when no slot was given.
                this.showId = slot.slotId;
            }
            // Only the exact value 1 turns caching on.
            this.isCacheOpen = 1 == itembean.getIsCache();
            int parCacheNum = itembean.getCacheNum();
            itembean.getReqPolicy();
            int paraNum = itembean.getParallelNum();
            // The bidding flag comes from the placement bean (itemBean); all other settings come
            // from the group bean (itembean).
            this.isBidding = itemBean.getBiding();
            long timeout = itembean.getBiddingTimeout();
            long groupId = itembean.getGroupId();
            long groupTimeout = itembean.getGroupTimeout();
            List<EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean.SourcesListBean> sourcesListBeans = itembean.getSourcesList();
            if (sourcesListBeans != null && !sourcesListBeans.isEmpty()) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraBaseLoadAdSource intArray    ad_trace ====" + adTrace);
                }
                for (int t = 0; t < sourcesListBeans.size(); t++) {
                    EvvitraServiceConfig.DataBean.AdBean.PlacementBean.FlowsBean.GroupsBean.SourcesListBean sourcesListBean = sourcesListBeans.get(t);
                    if (null == sourcesListBean) continue;
                    // An empty result, for example when every source is frequency-limited or not
                    // "VL", skips this list without building a group.
                    ArrayList<AdSourceData> adSourceBeans = createEvvitraSources(sourcesListBean.getSources(), itemBean, parCacheNum, groupId, groupTimeout);
                    if (adSourceBeans.isEmpty()) continue;
                    // Unknown source types fall to default and are ignored.
                    switch (sourcesListBean.getSourceType()) {
                        case "fix":
                            if (LogEvvitra.isSdkOpenLog) {
                                LogEvvitra.e("EvvitraBaseLoadAdSource fixSize=" + adSourceBeans.size());
                            }
                            Context contextFixCon = null;
                            Activity activityFix = null;
                            try {
                                if (null != contextRef && contextRef.get() != null) {
                                    contextFixCon = contextRef.get();
                                }
                            } catch (Throwable e) {
                                EvvitraSDkManager.getInstance().upLoadCatchException(e);
                            }
                            try {
                                if (null != activityRef && activityRef.get() != null) {
                                    activityFix = activityRef.get();
                                }
                            } catch (Throwable e) {
                                EvvitraSDkManager.getInstance().upLoadCatchException(e);
                            }
                            // Unlike bid and last, there is no guard here, so a later "fix" list
                            // replaces this group.
                            waterfallSources = new WaterfallLoader(contextFixCon, activityFix, adSourceBeans, paraNum, this.isCacheOpen);
                            break;
                        case "bid":
                            // Only the first non-empty bid list is used.
                            if (this.bidSources == null) {
                                if (LogEvvitra.isSdkOpenLog) {
                                    LogEvvitra.e("EvvitraBaseLoadAdSource bidSize=" + adSourceBeans.size() + " biddingTimeout=" + timeout);
                                }
                                Context contextBidCon = null;
                                Activity activityBid = null;
                                try {
                                    if (null != contextRef && contextRef.get() != null) {
                                        contextBidCon = contextRef.get();
                                    }
                                } catch (Throwable e) {
                                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                }
                                try {
                                    if (null != activityRef && activityRef.get() != null) {
                                        activityBid = activityRef.get();
                                    }
                                } catch (Throwable e) {
                                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                }
                                // false marks this as the regular bid group; the last group passes
                                // true below.
                                bidSources = new BidAdSource(contextBidCon, activityBid, false, timeout, adSourceBeans, this.isCacheOpen);
                            }
                            break;
                        case "last":
                            // Only the first non-empty last list is used.
                            if (lastSources == null) {
                                if (LogEvvitra.isSdkOpenLog) {
                                    LogEvvitra.e("EvvitraBaseLoadAdSource lastSize=" + adSourceBeans.size());
                                }
                                ArrayList<AdSourceData> baseAdSourceBeans = new ArrayList<>();
                                // Only the first source of the list is kept and the rest are
                                // dropped. If that entry is null, no last group is made and a
                                // later "last" list may still set it.
                                AdSourceData adSourceData = adSourceBeans.get(0);
                                if (null != adSourceData) {
                                    baseAdSourceBeans.add(adSourceData);
                                    if (LogEvvitra.isSdkOpenLog) {
                                        LogEvvitra.e("EvvitraBaseLoadAdSource lastSize isbid=" + adSourceData.isBid);
                                    }
                                    if (adSourceData.isBid) {
                                        Context contextBid = null;
                                        Activity activityLastBid = null;
                                        try {
                                            if (null != contextRef && contextRef.get() != null) {
                                                contextBid = contextRef.get();
                                            }
                                        } catch (Throwable e) {
                                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                        }
                                        try {
                                            if (null != activityRef && activityRef.get() != null) {
                                                activityLastBid = activityRef.get();
                                            }
                                        } catch (Throwable e) {
                                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                        }
                                        // Uses the same bidding timeout as the bid group.
                                        lastSources = new BidAdSource(contextBid, activityLastBid, true, timeout, baseAdSourceBeans, this.isCacheOpen);
                                    } else {
                                        Context contextLastCon = null;
                                        Activity activityLast = null;
                                        try {
                                            if (null != contextRef && contextRef.get() != null) {
                                                contextLastCon = contextRef.get();
                                            }
                                        } catch (Throwable e) {
                                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                        }
                                        try {
                                            if (null != activityRef && activityRef.get() != null) {
                                                activityLast = activityRef.get();
                                            }
                                        } catch (Throwable e) {
                                            EvvitraSDkManager.getInstance().upLoadCatchException(e);
                                        }
                                        lastSources = new WaterfallAdLoader(contextLastCon, activityLast, baseAdSourceBeans, this.isCacheOpen);
                                    }
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            // Only when no group at all was built; isConfigEmpty reports this flag.
            if (bidSources == null && waterfallSources == null && lastSources == null) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraBaseLoadAdSource configBothEmpty");
                }
                configEmpty = true;
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * wait all src back then get max price
     *
     * @param evvitraAdError                 evvitraAdError
     * @param isCallAdapterServiceTimeOutF is Service TimeOut
     * @param isCallAdapterSpeedWaitF      is SpeedWait
     */
    public final synchronized void checkCallback(EvvitraAdError evvitraAdError, boolean isCallAdapterServiceTimeOutF, boolean isCallAdapterSpeedWaitF) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBaseLoadAdSource checkCallback isHaveData=" + hasData + " （null==evvitraAdError）=" + evvitraAdError + " isServiceTimeOut=" + isCallAdapterServiceTimeOutF);
            }

            if (hasData) {
                return;// contain data just return
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBaseLoadAdSource checkCallback  (null！=evvitraSlot)=" + (null != this.slot) + " isCacheStatusOPen=" + isCacheOpen);
            }

            // Starts from the bid group; waterfall and then last replace the current choice only
            // with a strictly higher price, so ties favour bid, then waterfall. Example: bid 10,
            // waterfall 10, last 12 picks last; bid 10 and waterfall 10 alone keeps bid; no bid
            // and waterfall 8 picks waterfall.
            CachedAd tmpTem = null;
            try {
                //bid
                if (this.bidSources != null) {
                    tmpTem = bidSources.cachedAd;
                }
                //water
                CachedAd observerData = null;
                if (this.waterfallSources != null) {
                    observerData = waterfallSources.getCachedAdData();
                }
                //last
                CachedAd lastData = null;
                if (this.lastSources != null) {
                    lastData = lastSources.cachedAd;
                }
                if (null != observerData && (tmpTem == null || tmpTem.price < observerData.price)) {
                    tmpTem = observerData;
                }
                if (null != lastData && (tmpTem == null || tmpTem.price < lastData.price)) {
                    tmpTem = lastData;
                }
            } catch (Throwable e) {
                EvvitraSDkManager.getInstance().upLoadCatchException(e);
            }

            // Null here means no group has a cached ad.
            this.adCacheData = tmpTem;
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBaseLoadAdSource checkCallback  getTemCacheMaxPrice=" + (this.adCacheData != null));
            }
            if (isCacheOpen && null != slot) {
                // With caching on, the logger's return value replaces the choice, so a null return
                // sends this call to the failure path even when a group had an ad.
                this.adCacheData = ErrorLogger.evvitraCacheAdDataLogger(slot.slotType, slot.slotId, adCacheData, false, 0);
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBaseLoadAdSource checkCallback  (null != baseAdAdapterCacheData)=" + (null != this.adCacheData) + " (null != baseAdAdapter)=" + (baseAdAdapter != null));
            }
            if (null != this.adCacheData) {
                // The winner's data is copied out so notifyWinPrice, notifyLosers and the static
                // helpers can reach it.
                adSourceData = this.adCacheData.config;
                baseAdAdapter = this.adCacheData.adapter;
                if (null != adSourceData) {
                    adConfig = adSourceData.adConfig;
                    adConfig.setShowTrace(adTrace);
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraBaseLoadAdSource setShowTrace  ====" + adTrace);
                    }
                }
                double bidPrice = 0;
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraBaseLoadAdSource checkCallback isBiding=" + isBidding);
                }
                // Without bidding, listeners get 0 instead of the real price.
                if (isBidding) {
                    bidPrice = this.adCacheData.price;
                }
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraBaseLoadAdSource checkCallback BidPrice=" + bidPrice);
                }

                try {
                    if (baseAdAdapter != null) {
                        // Each listener wraps this instance, so later adapter events come back to
                        // this object.
                        baseAdAdapter.setEvvitraBiddingActionListener(new BiddingActionListener(this));
                        baseAdAdapter.setEvvitraNativeActionListener(new NativeAdEventListener(this));
                        baseAdAdapter.setEvvitraBiddingActionRewardListener(new RewardVideoAdEventListener(this));
                    }
                } catch (Throwable e) {
                    EvvitraSDkManager.getInstance().upLoadCatchException(e);
                }
                // Set before the listener runs, so a re-entrant checkCallback from inside the
                // listener returns at once.
                hasData = true;
                if (null != this.bidResultListener) {
                    bidResultListener.onLoadSuccess(bidPrice);
                } else if (null != bidRewardResultListener) {
                    bidRewardResultListener.onBidSuccess(bidPrice);
                }

                // Schedules reportNxWinAd after winDelayMillis; flushPendingWin can run it sooner.
                startWinTimer();

                notifyKuaiShouFailure();

                //AD  FILL  0
                EvvitraADEventManager.submitAppFill("0", "", adTrace, showId);
                // A winner was found on a service timeout, so every group still gets its timeout
                // call.
                if (isCallAdapterServiceTimeOutF) {
                    //timeout
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraBaseLoadAdSource checkCallback sudu 有填充 其他超时");
                    }

                    if (null != bidSources) {
                        bidSources.onTimeout();
                    }

                    if (null != this.waterfallSources) {
                        waterfallSources.handleTimeout();
                    }

                    if (null != lastSources) {
                        lastSources.onTimeout();
                    }
                }
            } else {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraBaseLoadAdSource checkCallback evvitraFinalFailAdSource isServiceTimeOut=" + isCallAdapterServiceTimeOutF + " isSpeedWait=" + isCallAdapterSpeedWaitF);
                }
                // Both flags true means a speed wait is still running: hasData stays false and the
                // groups keep loading, so a later checkAllLoaded or onSpeedTimeout call can still
                // deliver.
                if (isCallAdapterServiceTimeOutF && isCallAdapterSpeedWaitF) {
                    return;
                }
                // The first group with a recorded failure is used, in the order bid, waterfall,
                // last; only that one failure's code and message reach the listener.
                AdSourceData evvitraFinalFailAdSource = null;
                //getFailAdData
                if (null != this.bidSources && this.bidSources.failAdData != null) {
                    evvitraFinalFailAdSource = this.bidSources.failAdData;
                } else if (null != this.waterfallSources && this.waterfallSources.getFailAdData() != null) {
                    evvitraFinalFailAdSource = this.waterfallSources.getFailAdData();
                } else if (null != lastSources && this.lastSources.failAdData != null) {
                    evvitraFinalFailAdSource = this.lastSources.failAdData;
                }
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraBaseLoadAdSource checkCallback (null==evvitraFinalFailAdSource)=" + (null == evvitraFinalFailAdSource));
                }
                // A recorded source failure gives a not-fill error carrying that source's code and
                // message. Otherwise a null incoming error means the wait ran out, so a timeout
                // error is made, and a non-null one is kept as it is. Each case sends fill code 1
                // with its own reason.
                if (null != evvitraFinalFailAdSource) {
                    //fill fail
                    evvitraAdError = new EvvitraAdError(EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorCode(), EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorMessage(), String.valueOf(evvitraFinalFailAdSource.failCode), evvitraFinalFailAdSource.failMessage);
                    EvvitraADEventManager.submitAppFill("1", "all fail", adTrace, showId);
                } else {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e("EvvitraBaseLoadAdSource checkCallback (null != evvitraAdError)=" + (null != evvitraAdError));
                    }
                    if (null == evvitraAdError) {
                        //time out
                        EvvitraADEventManager.submitAppFill("1", "timeout", adTrace, showId);
                        evvitraAdError = new EvvitraAdError(EvvitraAdBaseError.AD_IS_NOT_FILL_TIME_OUT.getErrorCode(), EvvitraAdBaseError.AD_IS_NOT_FILL_TIME_OUT.getErrorMessage(), "", "");
                    } else {
                        EvvitraADEventManager.submitAppFill("1", "no fill", adTrace, showId);
                    }
                }
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e("EvvitraBaseLoadAdSource -- EvvitraBidAdSource  onAdLoadFailure:" + evvitraAdError.getFullErrorInfo());
                }
                // Marked done before the failure callback, as on the success path.
                hasData = true;
                if (null != this.bidResultListener) {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e( "EvvitraBaseLoadAdSource -- evvitraBidResultListener:");
                    }
                    this.bidResultListener.onLoadFailure(evvitraAdError);
                } else if (null != this.bidRewardResultListener) {
                    if (LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e( "EvvitraBaseLoadAdSource -- evvitraBidRewardResultListener:");
                    }
                    this.bidRewardResultListener.onBidFailure(evvitraAdError);
                }
            }
        } catch (Throwable e) {
            // After an error, hasData may still be false, so a later call can run the merge again;
            // this fill event records the throw.
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
            EvvitraADEventManager.submitAppFill("1", "Throwable", adTrace, showId);
        }
    }

    /**
     * config is empty
     */
    public final boolean isConfigEmpty() {
        if (LogEvvitra.isSdkOpenLog) {
            LogEvvitra.e("EvvitraBaseLoadAdSource isConfigEmpty=" + configEmpty);
        }
        return configEmpty;
    }

    /**
     * builds the loss reason for the cached winner and logs the load state of the bid sources
     */
    public final void notifyKuaiShouFailure() {
        try {
            if (null != adCacheData && null != adCacheData.config) {
                if (LogEvvitra.isSdkOpenLog) {
                    LogEvvitra.e(tag + " notifyFailureKU isPlatformKuaiShou =false");
                }
                // The winner's price is scaled by the ratio from the service config and truncated:
                // a price of 100 with a ratio of 1.2 gives 120, and 10.5 with a ratio of 1.1 gives
                // 11 (11.55 cut).
                int price = (int) ((float) adCacheData.price * EvvitraServiceConfigParse.getInstance().getKssdkLossPriceupratio());
                EvvitraLossBiddingReason evvitraLossBiddingReason = new EvvitraLossBiddingReason();
                evvitraLossBiddingReason.setBiddingPrice(price);
                evvitraLossBiddingReason.setEvvitraLossReason(EvvitraLossReason.BidFailure);
                evvitraLossBiddingReason.setBrandName(AdSlotUtils.getBidderSource(adCacheData));
                if (null != adCacheData.config && null != adCacheData.config.adConfig) {
                    evvitraLossBiddingReason.setAdTitle(adCacheData.config.adConfig.getAdTitle());
                    evvitraLossBiddingReason.setAdnMaterialUrl(adCacheData.config.adConfig.getAdnMaterialUrl());
                }
                // Same bid candidate set as notifyLosers: the bid group plus a BidAdSource last
                // group.
                ArrayList<AdSourceData> bidData = new ArrayList<>();
                if (null != bidSources && bidSources.adSources != null) {
                    bidData.addAll(bidSources.adSources);
                }

                if (null != lastSources && this.lastSources.adSources != null) {
                    if (this.lastSources instanceof BidAdSource) {
                        bidData.addAll(this.lastSources.adSources);
                    }
                }

                for (int i = 0; i < bidData.size(); i++) {
                    AdSourceData baseAdSourceData1 = bidData.get(i);
                    if (null != baseAdSourceData1 && LogEvvitra.isSdkOpenLog) {
                        LogEvvitra.e(tag + " KU notifyBidFailure Success =1  LoadReady =0  LoadFailure =2  baseAdSourceData1.getLoadSuccessState() =" + baseAdSourceData1.loadSuccessState);
                    }
                }
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * Finds the frequency record for a source name by linear search. When none matches, it appends
     * a new record with count 0 and lasttime 0 to the given list, so the caller's list grows;
     * isFrequencyLimited relies on that by writing the list back to the strategy bean. Returns
     * null only when the search throws, e.g. for a null list.
     */
    public static EvvitraAdLimitStrategyBean.AdLimitStrategyBean getAdLimitRecord(List<EvvitraAdLimitStrategyBean.AdLimitStrategyBean> list, String adSrcName) {
        try {
            for (EvvitraAdLimitStrategyBean.AdLimitStrategyBean adLimitStrategyBean : list) {
                if (adLimitStrategyBean.getAdSrcName().equals(adSrcName)) {
                    return adLimitStrategyBean;
                }
            }
            //no data
            EvvitraAdLimitStrategyBean.AdLimitStrategyBean adLimitStrategyBean = new EvvitraAdLimitStrategyBean.AdLimitStrategyBean();
            adLimitStrategyBean.setAdSrcName(adSrcName);
            adLimitStrategyBean.setCount(0);
            adLimitStrategyBean.setLasttime(0);
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("频控策略 : EvvitraBaseAdSource  -新增了频次策略对象 ：=" + adSrcName);
            }
            list.add(adLimitStrategyBean);
            return adLimitStrategyBean;
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return null;
    }

    /**
     * Turns null or empty into the literal text "null", so later equals and contains calls never
     * see null. Two missing values therefore match: an empty deeplink and an empty dpSchema both
     * become "null", and "null".contains("null") is true.
     */
    public static String stringOrNull(String value) {
        try {
            if (TextUtils.isEmpty(value)) {
                return "null";
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return value;
    }

    /**
     * Decides whether a click should be reported; a null config is always reported.
     */
    public static boolean shouldReportClick(EvvitraAdapterADConfig cfg) {
        boolean result = true;

        try {
            if (null != cfg) {
                // For "VL", with click submit turned off in the service config, a click marked due
                // is not reported.
                if ("VL".equals(cfg.getPlatform()) && !EvvitraServiceConfigParse.getInstance().getIsClickSubmit()) {
                    if (cfg.isClickIs_due()) {
                        return false;
                    }
                }
                // A percent other than 100 triggers one random draw, and the percent is then set
                // to 100, so the draw happens once per config. The draw is 0 to 99 and fails only
                // when above the percent: with 30, values 0 to 30 pass, 31 in 100. A percent of 0
                // still lets 1 in 100 through, and any percent above 99 always passes.
                if (cfg.getClickBackPercent() != 100) {
                    Random random = new Random();
                    int i = random.nextInt(100);
                    if (i > cfg.getClickBackPercent()) {
                        result = false;
                        cfg.setClickBackPercent(100);
                    } else {
                        cfg.setClickBackPercent(100);
                    }
                    return result;
                }
            }
        } catch (Throwable e) {
            // On an error the percent is still reset and the click is reported.
            if (cfg != null) {
                cfg.setClickBackPercent(100);
            }
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
        return true;
    }

    /**
     * Returns false only for a "VL" config whose show is marked due; every other case, including a
     * null config or an error, returns true.
     */
    public static boolean shouldSkipShow(EvvitraAdapterADConfig cfg) {

        try {
            if (null != cfg && "VL".equals(cfg.getPlatform()) && cfg.isShowIs_due()) {

                return false;

            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }

        return true;
    }

    /**
     * Matches the winning ad and the competing bid sources against the advertiser list in the nx
     * config and starts scene tracking. Scene 10 covers the winner, scene 11 covers other
     * platforms' matches, and a throttled scene 14 batch covers campaigns not seen in this
     * auction. It runs from the win timer, or early through flushPendingWin.
     */
    public final void reportNxWinAd() {
        try {

            // Reset first, so submitWinTrace never sends a bundle left from an earlier run.
            matchedBundle = "";

            if (null != adCacheData && adCacheData.getConfig() != null && adCacheData.getConfig().getAdapterConfig() != null) {

                // A "VL" winner skips the scene-10 scan, but the bid-source part below still runs.
                if (!adCacheData.getConfig().getPlatformName().equals("VL")) {
                    EvvitraReportMaterialBean evvitraReportMaterialBean = adCacheData.getConfig().getAdapterConfig().getEvvitraReportMaterialBean();
                    if (EvvitraServiceConfigParse.getInstance().getEvvitraNxConfigBean() != null && EvvitraServiceConfigParse.getInstance().getEvvitraNxConfigBean().getAdvertisers() != null && evvitraReportMaterialBean != null) {
                        boolean isJoin10 = false;
                        // Scene code for each kind of match: 1001 package name, 1002 deeplink,
                        // 1003 download url, 1004 app store deeplink.
                        String sceneType10name = "1001";
                        for (EvvitraNxConfigBean.DataBean.AdvertisersBean advertisersBean : EvvitraServiceConfigParse.getInstance().getEvvitraNxConfigBean().getAdvertisers()) {

                            LogNexusEvvitra.e("Down 策略 :  ------ NxWinAd  - sceneType10--str(advertisersBean.getBundle()) " + stringOrNull(advertisersBean.getBundle()) + "  str(evvitraReportMaterialBean.getPackage_name()) " + stringOrNull(evvitraReportMaterialBean.getPackage_name())
                                    + "    =++str(advertisersBean.getBundle()).contains(str(evvitraReportMaterialBean.getPackage_name())) ==" + stringOrNull(advertisersBean.getBundle()).contains(stringOrNull(evvitraReportMaterialBean.getPackage_name())));

                            // Containment, not equality: the winner's package name only has to
                            // contain the advertiser bundle. A package or deeplink match ends the
                            // scan at once.
                            if (stringOrNull(evvitraReportMaterialBean.getPackage_name()).contains(stringOrNull(advertisersBean.getBundle()))) {
                                isJoin10 = true;
                                sceneType10name = "1001";
                                matchedBundle = advertisersBean.getBundle();
                                LogNexusEvvitra.e("Down 策略 :  ------ NxWinAd  - sceneType10-  开始打点----：advertisersBean.getBundle() " + advertisersBean.getBundle() + "  evvitraReportMaterialBean.getPackage_name()" + evvitraReportMaterialBean.getPackage_name());
                                break;

                            } else if (stringOrNull(evvitraReportMaterialBean.getDeeplink_url()).contains(stringOrNull(advertisersBean.getDpSchema()))) {
                                isJoin10 = true;
                                sceneType10name = "1002";
                                matchedBundle = advertisersBean.getBundle();
                                LogNexusEvvitra.e("Down 策略 :  ------ NxWinAd  - sceneType10-  开始打点---getDeeplink_url-： " + stringOrNull(evvitraReportMaterialBean.getDeeplink_url()));
                                LogNexusEvvitra.e("Down 策略 :  ------ NxWinAd  - sceneType10-  开始打点----：advertisersBean.getDpSchema() " + advertisersBean.getDpSchema());
                                break;

                            } else if (advertisersBean.getApk() != null) {
                                // an apk match does not end the scan; a later package or deeplink match takes over
                                for (String apkurl : advertisersBean.getApk()) {
                                    // A download url containing any of the advertiser's apk urls
                                    // counts; the break leaves only this inner loop.
                                    if (stringOrNull(evvitraReportMaterialBean.getDownload_url()).contains(stringOrNull(apkurl))) {

                                        isJoin10 = true;
                                        sceneType10name = "1003";
                                        matchedBundle = advertisersBean.getBundle();

                                        break;
                                    }
                                }

                            }
                        }

                        // App store schemas are tried only when no advertiser matched.
                        if (!isJoin10) {
                            if (EvvitraServiceConfigParse.getInstance().getEvvitraNxConfigBean().getAppstore() != null) {
                                for (EvvitraNxConfigBean.DataBean.AppstoreBean appstoreBean : EvvitraServiceConfigParse.getInstance().getEvvitraNxConfigBean().getAppstore()) {
                                    if (stringOrNull(evvitraReportMaterialBean.getDeeplink_url()).contains(stringOrNull(appstoreBean.getUrlSchema()))) {

                                        isJoin10 = true;
                                        sceneType10name = "1004";
                                        matchedBundle = appstoreBean.getBundle();
                                        break;
                                    }
                                }
                            }

                        }
                        if (isJoin10) {
                            // With debugScene10 off, the match is still found and matchedBundle
                            // kept, but no scene starts.
                            if (EvvitraAdDownStrategyUtils.debugScene10) {
                                EvvitraAdDownStrategyUtils.getInstance().StartSceneIdBean(EvvitraAdDownStrategyUtils.sceneType10, matchedBundle, "", sceneType10name);
                                LogNexusEvvitra.e("Down 策略 :  ------ NxWinAd  - sceneType10-  开始打点----： sceneType10pag " + matchedBundle);
                            } else {
                                LogNexusEvvitra.e("Down 策略 :  ------ debugScene10-  场景关闭 ------- ");
                            }

                        }
                    }
                } else {
                    LogNexusEvvitra.e("Down 策略 :  ------ NxWinAd - 当前竟胜 的是Vlion 不做操作-----： ");
                }

            }
            Random random = new Random();

            // Share of other-platform matches dropped before scene 11; 0.5 unless the nx config
            // gives a value.
            float bidDropRate = 0.5f;
            if (EvvitraServiceConfigParse.getInstance().getEvvitraNxConfigBean() != null) {
                bidDropRate = EvvitraServiceConfigParse.getInstance().getEvvitraNxConfigBean().getBidDropRate();
            }

            // Competing bid sources are the bid group plus a BidAdSource last group; waterfall
            // sources take no part.
            ArrayList<AdSourceData> bidDataDown = new ArrayList<>();
            if (null != bidSources && bidSources.getSourceList() != null) {
                bidDataDown.addAll(bidSources.getSourceList());
            }
            if (null != lastSources && this.lastSources.getSourceList() != null) {
                if (this.lastSources instanceof BidAdSource) {
                    bidDataDown.addAll(lastSources.getSourceList());
                }
            }
            if (!bidDataDown.isEmpty()) {
                ArrayList<String> sceneType14CreativeIdList = new ArrayList<>();
                ArrayList<String> bundlesList = new ArrayList<>();
                for (AdSourceData adSourceData : bidDataDown) {

                    // "VL" sources are skipped here whichever platform won.
                    if (adSourceData.getPlatformName().equals("VL")) {
                        LogNexusEvvitra.e("Down 策略 :  ------ NxWinAd  baseAdSourceData1- 参竟 ---- 的是Vlion-不做操作-----： ");
                        LogNexusEvvitra.e("Down 策略 :  ------ NxWinAd  baseAdAdapterCacheData.getBaseAdSourceData().getPlatformName()---： " + adCacheData.getConfig().getPlatformName() + "   baseAdSourceData1.getPlatformName= " + adSourceData.getPlatformName());

                    } else {
                        LogNexusEvvitra.e("Down 策略 :  ------ NxWinAd      baseAdSourceData1.getPlatformName= " + adSourceData.getPlatformName());

                        // Sources on the winner's platform only add their matched bundles to
                        // bundlesList, using exact package equality or deeplink containment, and
                        // start no scene 11. With no empty checks, an ad with no deeplink matches
                        // an advertiser with no dpSchema, since both become "null".
                        if (adSourceData.getPlatformName().equals(adCacheData.getConfig().getPlatformName())) {
                            LogNexusEvvitra.e("Down 策略 :  ------ NxWinAd  baseAdSourceData1- 参竟 ---- 是 竞胜 ----： ");

                            EvvitraReportMaterialBean evvitraReportMaterialBean = adSourceData.getAdapterConfig().getEvvitraReportMaterialBean();

                            if (EvvitraServiceConfigParse.getInstance().getEvvitraNxConfigBean() != null && EvvitraServiceConfigParse.getInstance().getEvvitraNxConfigBean().getAdvertisers() != null && evvitraReportMaterialBean != null) {
                                for (EvvitraNxConfigBean.DataBean.AdvertisersBean advertisersBean : EvvitraServiceConfigParse.getInstance().getEvvitraNxConfigBean().getAdvertisers()) {
                                    if (stringOrNull(evvitraReportMaterialBean.getPackage_name()).equals(stringOrNull(advertisersBean.getBundle()))
                                            || stringOrNull(evvitraReportMaterialBean.getDeeplink_url()).contains(stringOrNull(advertisersBean.getDpSchema()))) {
                                        if (LogEvvitra.isSdkOpenLog) {
                                            LogNexusEvvitra.e("Down 策略 :    =" + stringOrNull(evvitraReportMaterialBean.getDeeplink_url()) + " ---：+str(advertisersBean.getDpSchema())=" + stringOrNull(advertisersBean.getDpSchema()));
                                        }

                                        bundlesList.add(advertisersBean.getBundle());
                                    }
                                }

                            }

                        } else {
                            EvvitraReportMaterialBean evvitraReportMaterialBean = adSourceData.getAdapterConfig().getEvvitraReportMaterialBean();

                            if (EvvitraServiceConfigParse.getInstance().getEvvitraNxConfigBean() != null && EvvitraServiceConfigParse.getInstance().getEvvitraNxConfigBean().getAdvertisers() != null && evvitraReportMaterialBean != null) {

                                LogNexusEvvitra.e("Down 策略 :  ------ NxWinAd  baseAdSourceData1- ：evvitraReportMaterialBean.getPackage_name() " + stringOrNull(evvitraReportMaterialBean.getPackage_name()));
                                LogNexusEvvitra.e("Down 策略 :  ------ NxWinAd  baseAdSourceData1- ：evvitraReportMaterialBean.getDeeplink_url() " + stringOrNull(evvitraReportMaterialBean.getDeeplink_url()));

                                for (EvvitraNxConfigBean.DataBean.AdvertisersBean advertisersBean : EvvitraServiceConfigParse.getInstance().getEvvitraNxConfigBean().getAdvertisers()) {
                                    // Other platforms check for empty material fields first, so
                                    // "null" never matches "null" here.
                                    if ((!TextUtils.isEmpty(evvitraReportMaterialBean.getPackage_name()) && stringOrNull(evvitraReportMaterialBean.getPackage_name()).equals(stringOrNull(advertisersBean.getBundle()))) ||
                                            (!TextUtils.isEmpty(evvitraReportMaterialBean.getDeeplink_url()) && stringOrNull(evvitraReportMaterialBean.getDeeplink_url()).contains(stringOrNull(advertisersBean.getDpSchema())))) {
                                        if (LogEvvitra.isSdkOpenLog) {
                                            LogNexusEvvitra.e("Down 策略 :    =" + stringOrNull(evvitraReportMaterialBean.getDeeplink_url()) + " ---：+str(advertisersBean.getDpSchema())=" + stringOrNull(advertisersBean.getDpSchema()));
                                            LogNexusEvvitra.e("Down 策略 :  getPackage_name  =" + stringOrNull(evvitraReportMaterialBean.getPackage_name()) + " ---：+str(getBundle)=" + stringOrNull(advertisersBean.getBundle()));
                                        }

                                        bundlesList.add(advertisersBean.getBundle());

                                        // Each match is dropped with chance bidDropRate: with 0.3,
                                        // total is 30 and draws 0 to 29 drop, so 30 in 100 are not
                                        // tracked. The bundle joins bundlesList before the draw,
                                        // so a dropped match still keeps its campaign out of scene
                                        // 14.
                                        int percent = random.nextInt(100);
                                        int total = (int) (bidDropRate * 100);
                                        if (percent < total) {
                                            if (LogEvvitra.isSdkOpenLog) {
                                                LogNexusEvvitra.e("Down 策略 :  被丢弃----NxWinAd-参竟广告主---被丢弃 -advertisersBean.getBundle()  =" + advertisersBean.getBundle() + " ---：+click dropRatevalue =" + percent + " click total = " + total);
                                            }
                                            // Moves on to the next advertiser only; the same
                                            // source can still start scene 11 for another
                                            // advertiser it matches.
                                            continue;
                                        } else {
                                            EvvitraAdDownStrategyUtils.getInstance().StartSceneIdBean(EvvitraAdDownStrategyUtils.sceneType11, advertisersBean.getBundle(), "");
                                            LogNexusEvvitra.e("Down 策略 :  ------ NxWinAd  - sceneType11-  开始打点----： " + advertisersBean.getBundle());
                                        }

                                    }
                                }
                            }
                        }

                    }

                }

                // Scene 14 collects the creative ids of campaigns whose bundle matched no
                // competing bid source in this run and that list scene 14 among their real-time
                // scenes; a campaign listing it twice is added twice.
                if (EvvitraServiceConfigParse.getInstance().getEvvitraNxConfigBean() != null && EvvitraServiceConfigParse.getInstance().getEvvitraNxConfigBean().getAdvertisers() != null) {
                    if (EvvitraServiceConfigParse.getInstance().getEvvitraNxCampaignBeanDatya() != null) {
                        for (EvvitraNxCampaignBean.DataBean dataBean : EvvitraServiceConfigParse.getInstance().getEvvitraNxCampaignBeanDatya()) {
                            if (!bundlesList.contains(dataBean.getBundle())) {
                                if (dataBean.getScenesRealTimeList() != null) {
                                    for (EvvitraNxCampaignBean.DataBean.ScenesRealTimeListBean scenesRealTimeListBean : dataBean.getScenesRealTimeList()) {
                                        if (scenesRealTimeListBean.getKey() == EvvitraAdDownStrategyUtils.sceneType14) {

                                            sceneType14CreativeIdList.add(dataBean.getCreativeId());
                                            LogNexusEvvitra.e("Down 策略 :  ------ NxWinAd  - sceneType14-  dataBean.getCreativeId()----： " + dataBean.getCreativeId());
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Throttle: the stored value is the next time, in seconds, when scene 14 may
                    // be sent. Example: an interval of 900 and a send at 1000 store 1900, so a run
                    // at 1500 is skipped and one at 1900 sends again.
                    int sceneRtInterval = 900;
                    if (EvvitraServiceConfigParse.getInstance().getEvvitraNxConfigBean() != null) {
                        sceneRtInterval = EvvitraServiceConfigParse.getInstance().getEvvitraNxConfigBean().getSceneRtInterval();
                    }
                    long currentTime = System.currentTimeMillis() / 1000;
                    long rtTime = EvvitraAdDownStrategyUtils.getInstance().getStrategyBeanCount(EvvitraAppInfo.getInstance().getPackageName(EvvitraSDkManager.getInstance().getApplication()) + EvvitraAdDownStrategyUtils.sceneType14 + "_v_file_time");
                    if (currentTime >= rtTime) {
                        LogNexusEvvitra.e("Down 策略 :  ------ NxWinAd  - sceneType14-  开始打点----： ");

                        // Sent even with an empty id list, as long as the throttle allows; the
                        // next allowed time is written right after.
                        EvvitraAdDownStrategyUtils.getInstance().getNxRtTrackerSync(EvvitraAdDownStrategyUtils.sceneType14, sceneType14CreativeIdList, "", "");
                        EvvitraAdDownStrategyUtils.getInstance().setDownStrategyBean(EvvitraAppInfo.getInstance().getPackageName(EvvitraSDkManager.getInstance().getApplication()) + EvvitraAdDownStrategyUtils.sceneType14 + "_v_file_time", (System.currentTimeMillis() / 1000) + sceneRtInterval);
                    } else if (LogEvvitra.isSdkOpenLog) {
                        LogNexusEvvitra.e("Down 策略 :  ----sceneType14------前已经打过点   不重复打 --currentTime 时间： " + currentTime + "-  本地存储 时间：" + rtTime
                                + "------key--  " + EvvitraAppInfo.getInstance().getPackageName(EvvitraSDkManager.getInstance().getApplication()) + EvvitraAdDownStrategyUtils.sceneType14 + "_v_file_time");
                    }

                }

            } else {
                // With no competing bid source, neither scene 11 nor scene 14 runs.
                LogNexusEvvitra.e("Down 策略 :  ----NxWinAd--evvitraBidAdSource-  null -------： ");
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * Records the start time and schedules one run of reportNxWinAd after winDelayMillis, taken
     * from the nx config's winDelay when that config exists. flushPendingWin uses the saved future
     * and start time to cancel the task and report early.
     */
    public final void startWinTimer() {
        try {
            winStartTime = System.currentTimeMillis();
            if (EvvitraServiceConfigParse.getInstance().getEvvitraNxConfigBean() != null) {
                winDelayMillis = EvvitraServiceConfigParse.getInstance().getEvvitraNxConfigBean().getWinDelay();
            }
            winTimer = EvvitraTimer.getInstance().startSingleTimerMillisecond(winDelayMillis, new Runnable() {
                @Override
                public final void run() {
                    try {
                        reportNxWinAd();
                    } catch (Throwable e) {
                        EvvitraSDkManager.getInstance().upLoadCatchException(e);
                    }
                }
            });
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * Delivers the merged result once all groups are done loading. A missing group counts as done,
     * so with only a bid group the outcome depends on that group alone. It calls checkCallback
     * with both flags false, so a failure is always delivered; if a result was already sent,
     * hasData makes that call do nothing.
     */
    public final synchronized void checkAllLoaded(EvvitraAdError evvitraAdError) {
        try {
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBaseLoadAdSource setLoadResultSource fail=" + (null != evvitraAdError));
            }

            boolean isBidLoadAll = true;
            boolean isWaterFallLoadAll = true;
            boolean isLastLoadAll = true;
            if (null != bidSources) {
                isBidLoadAll = bidSources.isAllLoaded();
            }
            if (null != waterfallSources) {
                isWaterFallLoadAll = waterfallSources.isLoadAllFinished();
            }
            if (null != this.lastSources) {
                // The last group's type decides which completion check applies; any other type
                // counts as done.
                if (this.lastSources instanceof BidAdSource) {
                    isLastLoadAll = ((BidAdSource) this.lastSources).isAllLoaded();
                } else if (this.lastSources instanceof WaterfallAdLoader) {
                    isLastLoadAll = ((WaterfallAdLoader) this.lastSources).isLoadAllFinished();
                }
            }
            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBaseLoadAdSource setLoadResultSource isBidLoadAll=" + isBidLoadAll + " isWaterFallLoadAll=" + isWaterFallLoadAll + " isLastLoadAll=" + isLastLoadAll);
            }

            if (isBidLoadAll && isWaterFallLoadAll && isLastLoadAll) {
                this.checkCallback(evvitraAdError, false, false);
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * Handles the end of a speed wait or timeout. Unless both flags are true, every group gets its
     * timeout call first; then checkCallback runs with the same flags. Example: timeout true and
     * wait false stops the groups and delivers the best ad so far or a failure; both true leaves
     * the groups loading and delivers only if an ad is already cached.
     */
    public final synchronized void onSpeedTimeout(boolean isSpeedTimeOutF, boolean isSpeedWaitF) {
        try {

            if (LogEvvitra.isSdkOpenLog) {
                LogEvvitra.e("EvvitraBaseLoadAdSource isSpeedTimeOut isSpeedTimeOut=" + isSpeedTimeOutF + "  isSpeedWait=" + isSpeedWaitF);
            }

            if (!isSpeedTimeOutF || !isSpeedWaitF) {
                if (null != this.bidSources) {
                    this.bidSources.onTimeout();
                }

                if (null != this.waterfallSources) {
                    this.waterfallSources.handleTimeout();
                }

                if (null != this.lastSources) {
                    this.lastSources.onTimeout();
                }
            }

            this.checkCallback(null, isSpeedTimeOutF, isSpeedWaitF);
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }

    /**
     * release
     */
    public void release() {
        try {
            // Ends any sensor recording left open by startSensorRecord.
            EvvitraSensorManagerHelper.getInstance().endRecordMax();
            if (clickType != null) {
                clickType = null;
            }
            if (slot != null) {
                // slot is cleared, but showId keeps the slot id for later fill events.
                slot = null;
            }
            if (null != this.bidSources) {
                bidSources.release();
                bidSources = null;
            }
            if (adSourceData != null) {
                adSourceData.destroy();
                // With adSourceData and baseAdAdapter cleared, notifyWinPrice, startSensorRecord
                // and setClickRecord find no winner and do nothing.
                adSourceData = null;
            }
            if (baseAdAdapter != null) {
                baseAdAdapter.destroy();
                baseAdAdapter = null;
            }
        } catch (Throwable e) {
            EvvitraSDkManager.getInstance().upLoadCatchException(e);
        }
    }
}
