/*
 * Reads ad settings under one config namespace and builds, for each ad type, a list of firm ids
 * that must not be used. initOrange fills static sets of class names, one set per ad network
 * group, and passes each to forbidIfClassMissing, which records in the instance set
 * mNotFoundClassForbidFirmIdList every firm id whose classes cannot be loaded. getForbidFirmIdList
 * later merges that set with the comma-separated ids read for a config key, so initOrange has to
 * run first for missing-class ids to show up. The other getters pass a namespace, key and default
 * to UniApi.a() and return its result. Every method first checks $surgeonFlag with its own id and,
 * when InstrumentAPI.support is true, returns the dispatched result instead of running its own
 * body.
 */
package com.zenvelix.android.zenvelix_3ad_sdk.taku;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 远程配置，从Orange配置中心获取。
 */
public class TakuConfigManager {
    /**
     * Tag passed as the first argument to every UniApi.c() call in this class.
     */
    public final static String TAG = "TakuAdSdkManager-Config";
    // Orange配置命名空间
    public final static String CONFIG_NAMESPACE = "zenvelix_3ad_sdk";

    // 版本限制信息
    public static final String CONFIG_KEY_VERSION_LIMIT_INFO = "version_limit_info";

    // 开屏广告部分开关
    public static final String CONFIG_KEY_SPLASH_AD_TIMEOUT = "SplashAd.timeout_ms";
    /**
     * Boolean key read with default true by splashAdLoadAfterStartEnable.
     */
    public static final String CONFIG_KEY_SPLASH_AD_LOAD_AFTER_START_ENABLE = "SplashAd.load_after_start_enable";
    /**
     * getSplashAdPlacementId reads this PRE key when TakuAdSdkManager reports a debuggable build,
     * and the ONL key below otherwise.
     */
    public static final String CONFIG_KEY_SPLASH_AD_PLACEMENT_ID_PRE = "SplashAd.pre.placement_id";
    public static final String CONFIG_KEY_SPLASH_AD_PLACEMENT_ID_ONL = "SplashAd.onl.placement_id";
    // 插屏广告部分开关
    public static final String CONFIG_KEY_INTERSTITIAL_AD_LOAD_AFTER_START_ENABLE = "InterstitialAd.load_after_start_enable";
    // 激励广告部分开关
    public static final String CONFIG_KEY_REWARDED_AD_LOAD_AFTER_START_ENABLE = "RewardedAd.load_after_start_enable";

    // 不同广告区分的禁用厂商, 数字id逗号分隔
    public static final String CONFIG_KEY_SPLASH_AD_FORBID_FIRM_ID_LIST = "SplashAd.forbid_firm_id_list";
    // 激励广告禁用厂商
    public static final String CONFIG_KEY_REWARDED_AD_FORBID_FIRM_ID_LIST = "RewardedAd.forbid_firm_id_list";
    // 插屏广告禁用厂商
    public static final String CONFIG_KEY_INTERSTITIAL_AD_FORBID_FIRM_ID_LIST = "InterstitialAd.forbid_firm_id_list";
    // 因找不到class而禁用的厂商id
    HashSet<String> mNotFoundClassForbidFirmIdList = new HashSet<>();


    /**
     * Returns the one shared instance. When InstrumentAPI.support accepts id "1", the dispatched
     * object is cast and returned instead, so a result of any other type would throw
     * ClassCastException here.
     */
    public static TakuConfigManager getInstance() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (TakuConfigManager)$surgeonFlag.surgeon$dispatch("1",new Object[]{});
        }
        return SingletonHolder.instance;
    }

    /**
     * The JVM initializes this holder, and so creates the instance, only on first access from
     * getInstance, and only once per class loader.
     */
    private static class SingletonHolder {
        private static final TakuConfigManager instance = new TakuConfigManager();
    }

    /**
     * Must run before any forbid list is read, because getForbidFirmIdList copies
     * mNotFoundClassForbidFirmIdList at call time. A second call adds the same names to the static
     * sets again, which as HashSets keep no duplicates, and runs every class check again.
     */
    public void initOrange() {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2",new Object[]{this});
            return;
        }
        // The fetched map is only serialized with fastjson for the message on the next line; no
        // value from it is read in this method.
        Map<String, String> orangeConfigs = UniApi.a().getConfigs(CONFIG_NAMESPACE);
        UniApi.c().d(TAG, "initOrange: " + JSON.toJSONString(orangeConfigs));
        // 腾讯优量汇
        HashSet<String> removeActivities = tencentActivities;
        // removeActivities is an alias of the static set, not a copy, so addAll fills
        // tencentActivities itself.
        removeActivities.addAll(Arrays.asList(
                "com.qq.e.comm.DownloadService",
                "com.qq.e.ads.ADActivity",
                "com.qq.e.ads.PortraitADActivity",
                "com.qq.e.ads.LandscapeADActivity",
                "com.qq.e.ads.RewardvideoPortraitADActivity",
                "com.qq.e.ads.RewardvideoLandscapeADActivity",
                "com.qq.e.ads.DialogActivity"
        ));
        // If any class in the set fails to load, firm id "8" is added to the missing-class set.
        forbidIfClassMissing(removeActivities,"8"/*腾讯优量汇*/);

        // 百度
        removeActivities = baiduActivities;
        removeActivities.addAll(Arrays.asList(
                "com.baidu.mobads.sdk.api.AppActivity",
                "com.baidu.mobads.sdk.api.MobRewardVideoActivity",
                "com.baidu.mobads.sdk.api.BdShellActivity"
        ));
        // Same rule for this group: one missing class forbids id "22".
        forbidIfClassMissing(removeActivities, "22"/*百度广告*/);

        // 快手
        removeActivities = kuaishouActivities;
        // This list mixes activities, services and a provider. Class.forName needs only the binary
        // name, so nested classes are written with $ rather than a dot.
        removeActivities.addAll(Arrays.asList(
                "com.kwad.sdk.api.proxy.app.AdWebViewActivity",
                "com.kwad.sdk.api.proxy.app.KsFullScreenVideoActivity",
                "com.kwad.sdk.api.proxy.app.KsFullScreenLandScapeVideoActivity",
                "com.kwad.sdk.api.proxy.app.KsRewardVideoActivity",
                "com.kwad.sdk.api.proxy.app.KSRewardLandScapeVideoActivity",
                "com.kwad.sdk.api.proxy.app.FeedDownloadActivity",


                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$KsTrendsActivity",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$ProfileHomeActivity",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$ProfileVideoDetailActivity",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$TubeProfileActivity",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$ChannelDetailActivity",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$TubeDetailActivity",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$EpisodeDetailActivity",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$RequestInstallPermissionActivity",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$FragmentActivity1",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$GoodsPlayBackActivity",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$FragmentActivity2",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$FragmentActivity3",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$FragmentActivity4",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$FragmentActivity5",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$FragmentActivity6",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$FragmentActivity7",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$FragmentActivity8",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$FragmentActivity9",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$FragmentActivity10",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$FragmentActivitySingleTop1",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$FragmentActivitySingleTop2",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$FragmentActivitySingleInstance1",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$FragmentActivitySingleInstance2",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$DeveloperConfigActivity",

                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$LandscapeFragmentActivity",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$LandscapeFragmentActivitySingleTop1",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$LandscapeFragmentActivitySingleTop2",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$LandscapeFragmentActivitySingleTask1",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$LandscapeFragmentActivitySingleTask2",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$LandscapeFragmentActivitySingleInstance1",
                "com.kwad.sdk.api.proxy.app.BaseFragmentActivity$LandscapeFragmentActivitySingleInstance2",

                "com.kwad.sdk.api.proxy.app.FileDownloadService$SharedMainProcessService",
                "com.kwad.sdk.api.proxy.app.FileDownloadService$SeparateProcessService",
                "com.kwad.sdk.api.proxy.app.DownloadService",
                "com.kwad.sdk.api.proxy.app.ServiceProxyRemote",
                "com.kwad.sdk.api.proxy.app.AdSdkFileProvider"
                        ));
        // Passes the static set directly; it is the same object that removeActivities refers to.
        forbidIfClassMissing(kuaishouActivities, "28"/*快手广告*/);

        // 字节跳动
        removeActivities = bytedanceActivities;
        // SqlDownloadCacheService appears twice under the same package; the HashSet keeps it once,
        // so it is loaded only once per check.
        removeActivities.addAll(Arrays.asList(
                "com.bytedance.embedapplog.collector.Collector",
                "com.ss.android.downloadlib.core.download.DownloadReceiver",
                "com.bytedance.sdk.openadsdk.core.activity.base.TTNativePageActivity", "com.bytedance.sdk.openadsdk.core.activity.base.TTWebPageActivity", "com.bytedance.sdk.openadsdk.core.activity.base.TTVideoWebPageActivity", "com.bytedance.sdk.openadsdk.core.activity.base.TTVideoScrollWebPageActivity", "com.bytedance.sdk.openadsdk.core.activity.base.TTDelegateActivity", "com.bytedance.sdk.openadsdk.core.component.reward.activity.TTRewardVideoActivity", "com.bytedance.sdk.openadsdk.core.component.reward.activity.TTFullScreenVideoActivity", "com.bytedance.sdk.openadsdk.core.component.reward.activity.TTRewardVideoLandscapeActivity", "com.bytedance.sdk.openadsdk.core.component.reward.activity.TTFullScreenVideoLandscapeActivity", "com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity", "com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity", "com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Activity_T", "com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Landscape_Activity", "com.bytedance.sdk.openadsdk.stub.activity.Stub_Activity", "com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity_T", "com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity",
                "com.ss.android.downloadlib.activity.TTDelegateActivity","com.ss.android.downloadlib.activity.JumpKllkActivity","com.ss.android.socialbase.appdownloader.view.DownloadTaskDeleteActivity","com.ss.android.socialbase.appdownloader.view.JumpUnknownSourceActivity", "com.bytedance.android.openliveplugin.stub.activity.DouyinAuthorizeActivityProxy", "com.bytedance.android.openliveplugin.stub.activity.DouyinAuthorizeActivityLiveProcessProxy", "com.bytedance.android.openliveplugin.stub.activity.StubActivity$Activity_Portrait", "com.bytedance.android.openliveplugin.stub.activity.StubActivity$Activity_Portrait2", "com.bytedance.android.openliveplugin.stub.activity.StubActivity$Activity_Portrait3", "com.bytedance.android.openliveplugin.stub.activity.StubActivity$Activity_Portrait4", "com.bytedance.android.openliveplugin.stub.activity.StubActivity$Activity_Portrait5", "com.byted.live.lite.Activity_bytelive_singleTask4", "com.byted.live.lite.Activity_bytelive_singleTop3", "com.byted.live.lite.Activity_bytelive_singleTop2", "com.byted.live.lite.Activity_bytelive_singleTop5", "com.byted.live.lite.Activity_bytelive_singleTop4", "com.byted.live.lite.Activity_bytelive_standard", "com.byted.live.lite.Activity_bytelive_singleTop1", "com.byted.live.lite.Activity_bytelive_singleTask1", "com.byted.live.lite.Activity_bytelive_singleTop6", "com.byted.live.lite.Activity_bytelive_singleTask2", "com.byted.live.lite.Activity_bytelive_singleTask3", "com.byted.live.lite.Activity_main_singleTask1", "com.byted.live.lite.Activity_main_singleTask2", "com.byted.live.lite.Activity_main_singleTask3", "com.byted.live.lite.Activity_main_singleTask4", "com.byted.live.lite.Activity_main_standard", "com.byted.live.lite.Activity_main_singleTop1", "com.byted.live.lite.Activity_main_singleTop2", "com.byted.live.lite.Activity_main_singleInstance1", "com.byted.live.lite.Activity_main_singleTop5", "com.byted.live.lite.Activity_main_singleTop6", "com.byted.live.lite.Activity_main_singleTop3", "com.byted.live.lite.Activity_main_singleTop4", "com.byted.live.lite.Activity_bytelive_singleInstance1",
                "com.bytedance.msdk.api.activity.TTDelegateActivity" ,"com.bytedance.msdk.api.activity.TTTransparentActivity" ,"com.bytedance.msdk.core.admanager.reward.rewardagain.GMRewardAgainDialogActivity" ,"com.ss.android.downloadlib.addownload.compliance.AppPrivacyPolicyActivity" ,"com.ss.android.downloadlib.addownload.compliance.AppDetailInfoActivity",
                "com.bytedance.sdk.openadsdk.core.multipro.aidl.BinderPoolService", "com.ss.android.socialbase.downloader.impls.DownloadHandleService", "com.ss.android.socialbase.downloader.downloader.SqlDownloadCacheService", "com.ss.android.socialbase.downloader.notification.DownloadNotificationService", "com.ss.android.socialbase.downloader.downloader.DownloadService", "com.ss.android.socialbase.downloader.downloader.SqlDownloadCacheService", "com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService", "com.bytedance.sdk.openadsdk.stub.server.DownloaderServerManager", "com.bytedance.sdk.openadsdk.stub.server.MainServerManager",
                "com.bytedance.sdk.openadsdk.multipro.TTMultiProvider", "com.bytedance.pangle.provider.MainProcessProviderProxy", "com.bytedance.pangle.FileProvider",
                "com.bytedance.android.openliveplugin.process.server.LiveServerManager", "com.byted.live.lite.ServerManager_bytelive", "com.byted.live.lite.ServerManager_push", "com.byted.live.lite.ServerManager_downloader"
                ));
        // Two firm ids share this class list, so one missing class forbids both "15" and "46"
        // together.
        forbidIfClassMissing(bytedanceActivities, "15"/*字节跳动*/,"46"/*穿山甲*/);

        // 倍孜
        removeActivities = dalrilorActivities;
        // Five class names for the next check; loading any of them can run its static initializer.
        removeActivities.addAll(Arrays.asList(
                "com.dalrilor.ad.AdActivity",
                "com.dalrilor.ad.v2.activity.DalriLorNewInterstitialActivity",
                "com.dalrilor.ad.v2.activity.DalriLorNewRewardVideoActivity",
                "com.dalrilor.ad.internal.activity.DownloadAppInfoActivity",
                "com.dalrilor.ad.internal.activity.DalriLorDownloadDialogActivity"
        ));
        // Forbids id "95" when any class in this set is missing.
        forbidIfClassMissing(dalrilorActivities, "95"/*倍孜*/);

        // 美数
        removeActivities = meishuActivities;
        removeActivities.addAll(Arrays.asList(
                "com.meishu.sdk.activity.SdkInterstitialActivity",
                "com.meishu.sdk.activity.MeishuDownloadDetailActivity",
                "com.meishu.sdk.activity.MeishuOpenDeepLinkActivity",
                "com.meishu.sdk.activity.MeishuRewardVideoPlayerActivity",
                "com.meishu.sdk.activity.MeishuWebviewActivity",
                "com.meishu.sdk.meishu_ad.view.DownLoadDialogActivity",
                "com.meishu.sdk.activity.MeishuAlertDialogActivity",
                "com.meishu.sdk.activity.MeishuDetailActivity"
        ));
        // Forbids id "93" when any of the eight classes is missing.
        forbidIfClassMissing(meishuActivities, "93"/*美数*/);

        // 趣盟
        removeActivities = qumengActivities;
        removeActivities.addAll(Arrays.asList(
                "com.qumeng.advlib.ui.front.InciteADActivity",
                "com.qumeng.advlib.ui.front.ADBrowser"
        ));
        // Forbids id "74" when either of the two classes is missing.
        forbidIfClassMissing(qumengActivities, "74"/*趣盟*/);

        // Menta
        removeActivities = mentaAdapters;
        // Unlike the other groups, these are adapter classes in this SDK's own package; they are
        // checked the same way.
        removeActivities.addAll(Arrays.asList (
                "com.zenvelix.android.zenvelix_3ad_sdk.adapters.menta.MentaSplashAdapter",
                "com.zenvelix.android.zenvelix_3ad_sdk.adapters.menta.MentaInterstitialAdapter",
                "com.zenvelix.android.zenvelix_3ad_sdk.adapters.menta.MentaRewardedVideoAdapter"
        ));
        // Forbids id "103212" when any of the three adapters cannot be loaded.
        forbidIfClassMissing(mentaAdapters, "103212"/*Menta*/);

    }

    /**
     * Static sets, one per ad network group, shared by all instances and filled only by
     * initOrange; each one is passed whole to forbidIfClassMissing.
     */
    private static final HashSet<String> tencentActivities = new HashSet<>();
    private static final HashSet<String> baiduActivities = new HashSet<>();
    private static final HashSet<String> kuaishouActivities = new HashSet<>();
    private static final HashSet<String> bytedanceActivities = new HashSet<>();
    private static final HashSet<String> dalrilorActivities = new HashSet<>();
    private static final HashSet<String> meishuActivities = new HashSet<>();
    private static final HashSet<String> qumengActivities = new HashSet<>();
    private static final HashSet<String> mentaAdapters = new HashSet<>();

    /**
     * 检查广告厂商SDK的类是否存在，缺少任一类时屏蔽对应的厂商id。
     */
    private void forbidIfClassMissing (HashSet<String> classNames, String... firmIds) {
        // Dispatch id "3" also receives the class set and the firm id array.
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3",new Object[]{this,classNames,firmIds});
            return;
        }
        // Fixed-size list view of the varargs, used both in the message and for addAll.
        List<String> firmIdList = Arrays.asList(firmIds);
        // Stays empty unless the catch below runs; the check after the loop uses it as the
        // found-missing flag.
        String notFoundClassName = "";
        // HashSet iteration order is unspecified, so when several classes are missing, which one
        // is reported can differ; the effect on the firm ids is the same.
        for (String className: classNames) {
            try {
                // Class.forName also initializes the class, so static initializers of SDK classes
                // run here. Linkage errors such as NoClassDefFoundError or
                // ExceptionInInitializerError are treated like a missing class.
                Class.forName(className);
            } catch (ClassNotFoundException | LinkageError e) {
                notFoundClassName = className;
                UniApi.c().e(TAG, "findClassOrForbid firmId: " + firmIdList + ", notFoundClassName: " + notFoundClassName);
                // The first failure decides the result, so the loop stops without loading the
                // remaining classes.
                break;
            }
        }
        // Example: classes {A, B} with B missing and firmIds ("15", "46") add both "15" and "46".
        // If every class loads, nothing is added, and an empty class set adds nothing either.
        if (!TextUtils.isEmpty(notFoundClassName)) {
            mNotFoundClassForbidFirmIdList.addAll(firmIdList);
        }
    }

    /**
     * Merges missing-class ids with the ids configured under key and returns them as a new list
     * whose order follows the HashSet and is not fixed.
     */
    public List<String> getForbidFirmIdList(String key) {
        // Dispatch id "12" receives the key, so a dispatched result can vary by key.
        if (InstrumentAPI.support($surgeonFlag, "12")) {
            return (List<String>) $surgeonFlag.surgeon$dispatch("12",new Object[]{this, key});
        }
        // This value only goes into the message on the next line and does not change the result.
        String limitString = UniApi.a().f(CONFIG_NAMESPACE,CONFIG_KEY_VERSION_LIMIT_INFO,"");
        UniApi.c().e(TAG, "getForbidFirmIdList versionLimitString: " + limitString);
        // Copy, so ids from config never enter the shared missing-class set and cannot leak into
        // the list for another key.
        HashSet<String> forbidFirmIdList = new HashSet<>(mNotFoundClassForbidFirmIdList);
        // Passes "" as the third argument; TextUtils.isEmpty below treats null and "" alike, and
        // in both cases skips parsing.
        String configValue = UniApi.a().f(CONFIG_NAMESPACE,key,"");
        try {
            if (!TextUtils.isEmpty(configValue)) {
                // No trimming is done, so " 22" stays distinct from "22". Example: "8,,22," splits
                // to ["8", "", "22"], because split drops trailing empty strings, and the middle
                // empty piece is skipped below.
                String[] forbidFirmIdArray = configValue.split(",");
                for (String forbidFirmId: forbidFirmIdArray) {
                    if (TextUtils.isEmpty(forbidFirmId))
                        continue;
                    // Duplicates collapse: with "95" already in the missing-class set and config
                    // "8,95", the set ends as {"8", "95"}.
                    forbidFirmIdList.add(forbidFirmId);
                }
            }
        } catch (Exception e) {
            // Any exception while parsing is passed to UniApi.c().e, and the ids collected up to
            // that point are still returned.
            UniApi.c().e(TAG, "getForbidFirmIdList error", e);
        }

        // A fresh ArrayList on each call, so callers may change it without touching this object's
        // state.
        return new ArrayList<>(forbidFirmIdList);
    }

    /**
     * Fixes the key to the rewarded-ad forbid list; dispatch id "9".
     */
    public List<String> getRewardedAdForbidFirmIdList() {
        if (InstrumentAPI.support($surgeonFlag, "9")) {
            return (List<String>) $surgeonFlag.surgeon$dispatch("9",new Object[]{this});
        }
        return getForbidFirmIdList(CONFIG_KEY_REWARDED_AD_FORBID_FIRM_ID_LIST);
    }

    /**
     * Fixes the key to the splash-ad forbid list; dispatch id "10".
     */
    public List<String> getSplashAdForbidFirmIdList() {
        if (InstrumentAPI.support($surgeonFlag, "10")) {
            return (List<String>) $surgeonFlag.surgeon$dispatch("10",new Object[]{this});
        }
        return getForbidFirmIdList(CONFIG_KEY_SPLASH_AD_FORBID_FIRM_ID_LIST);
    }

    /**
     * Fixes the key to the interstitial-ad forbid list; dispatch id "11".
     */
    public List<String> getInterstitialAdForbidFirmIdList() {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (List<String>) $surgeonFlag.surgeon$dispatch("11",new Object[]{this});
        }
        return getForbidFirmIdList(CONFIG_KEY_INTERSTITIAL_AD_FORBID_FIRM_ID_LIST);
    }


    /**
     * Both branches pass the same default string, so only the config key differs between
     * debuggable and other builds.
     */
    public String getSplashAdPlacementId() {
        if (InstrumentAPI.support($surgeonFlag, "8")) {
            return (String) $surgeonFlag.surgeon$dispatch("8",new Object[]{this});
        }
        if (TakuAdSdkManager.getInstance().isDebuggable()) {
            return UniApi.a().f(CONFIG_NAMESPACE,CONFIG_KEY_SPLASH_AD_PLACEMENT_ID_PRE,"b695cf9d0de4e8");
        } else {
            return UniApi.a().f(CONFIG_NAMESPACE,CONFIG_KEY_SPLASH_AD_PLACEMENT_ID_ONL,"b695cf9d0de4e8");
        }
    }

    /**
     * Passes 1000 as the third argument to UniApi.a().h and returns the int it gives back, with no
     * range check here.
     */
    public int getSplashAdTimeout() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            return (int) $surgeonFlag.surgeon$dispatch("7",new Object[]{this});
        }
        return UniApi.a().h(CONFIG_NAMESPACE,CONFIG_KEY_SPLASH_AD_TIMEOUT,1000);
    }

    /**
     * Passes true as the third argument; the rewarded and splash getters below follow the same
     * pattern with their own keys.
     */
    public boolean interstitialAdLoadAfterStartEnable() {
        if (InstrumentAPI.support($surgeonFlag, "6")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("6",new Object[]{this});
        }
        return UniApi.a().i(CONFIG_NAMESPACE,CONFIG_KEY_INTERSTITIAL_AD_LOAD_AFTER_START_ENABLE,true);
    }

    public boolean rewardedAdLoadAfterStartEnable() {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("4",new Object[]{this});
        }
        return UniApi.a().i(CONFIG_NAMESPACE,CONFIG_KEY_REWARDED_AD_LOAD_AFTER_START_ENABLE,true);
    }

    public boolean splashAdLoadAfterStartEnable() {
        if (InstrumentAPI.support($surgeonFlag, "5")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("5",new Object[]{this});
        }
        return UniApi.a().i(CONFIG_NAMESPACE,CONFIG_KEY_SPLASH_AD_LOAD_AFTER_START_ENABLE,true);
    }

    /**
     * Unlike the others, the key is a literal here rather than a constant; the default passed is
     * true.
     */
    public boolean isInfoReportEnable() {
        if (InstrumentAPI.support($surgeonFlag, "13")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("13",new Object[]{this});
        }
        return UniApi.a().i(CONFIG_NAMESPACE,"taku_ad_info_report_enable",true);
    }

    /**
     * Same pattern as isInfoReportEnable, with its own literal key and default true.
     */
    public boolean isLogReportEnable() {
        if (InstrumentAPI.support($surgeonFlag, "14")) {
            return (boolean) $surgeonFlag.surgeon$dispatch("14",new Object[]{this});
        }
        return UniApi.a().i(CONFIG_NAMESPACE,"taku_ad_log_report_enable",true);
    }
/**
 * Shared gate for every method; each method checks it with a distinct id string from "1" to "14"
 * before running its own body.
 */
private static transient ISurgeon $surgeonFlag;
}
