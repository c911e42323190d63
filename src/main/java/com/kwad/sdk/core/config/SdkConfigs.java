/*
 * Declares the SDK's configurable settings as static ConfigItem instances, each built from a key
 * string and, for most types, a default value. The JVM runs these field initializers and static
 * blocks top to bottom when the class is first initialized. Touching any one field, as UrlChecker
 * does with hostList, therefore constructs every item here in textual order, including those
 * created in static blocks. Items are typed by value kind: bool, int, long, float, double, string,
 * string list, object, flags, and several specialized types built with no arguments. The three
 * static methods at the end read none of these items.
 */
package com.kwad.sdk.core.config;

import com.kwad.sdk.core.config.item.ActionConfigItem;
import com.kwad.sdk.core.config.item.BoolConfigItem;
import com.kwad.sdk.core.config.item.DefaultConfigItem;
import com.kwad.sdk.core.config.item.DoubleConfigItem;
import com.kwad.sdk.core.config.item.ExtraConfigItem;
import com.kwad.sdk.core.config.item.FlagsConfigItem;
import com.kwad.sdk.core.config.item.FloatConfigItem;
import com.kwad.sdk.core.config.item.GenericConfigItem;
import com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem;
import com.kwad.sdk.core.config.item.IntConfigItem;
import com.kwad.sdk.core.config.item.KvConfigItem;
import com.kwad.sdk.core.config.item.LongConfigItem;
import com.kwad.sdk.core.config.item.ObjectConfigItem;
import com.kwad.sdk.core.config.item.ReportConfigItem;
import com.kwad.sdk.core.config.item.ShowConfigItem;
import com.kwad.sdk.core.config.item.SpecialConfigItem;
import com.kwad.sdk.core.config.item.StringConfigItem;
import com.kwad.sdk.core.config.item.StringListConfigItem;
import com.kwad.sdk.core.config.item.TipsConfigItem;

import java.util.ArrayList;

public final class SdkConfigs {

    /**
     * These two are final, as are installerCheckPkgAbSwitch and probeBatch further down, so their
     * references cannot be replaced. Every other field here is a non-final public static that any
     * code may reassign.
     */
    public static final BoolConfigItem tkRenderTypeSwitch = new BoolConfigItem("tkRenderTypeSwitch", false);
    public static final LongConfigItem feedTKIdleTime = new LongConfigItem("feedTKIdleTime", 0L);

    /**
     * The key is a literal passed to the constructor; it happens to match the field name, and
     * renaming the field leaves the key unchanged.
     */
    public static IntConfigItem batchReportCatchLimit = new IntConfigItem("batchReportCatchLimit", 20);// 批量上报大小限制
    public static IntConfigItem exceptionCollectorSwitch = new IntConfigItem("exceptionCollectorSwitch", 1);// 异常收集开关
    public static IntConfigItem catchExceptionReportSwitch = new IntConfigItem("catchExceptionReportSwitch", 1);

    // Items created in these blocks are only constructed here; no field keeps them.
    static {
        // This block runs at exactly this point in the textual order: after the fields above and
        // before enableHodor.
        new IntConfigItem("mediaPlayerLogReport", 0);
        new IntConfigItem("didCopySwitch", 1);
    }

    public static IntConfigItem enableHodor = new IntConfigItem("enableHodor", 0);
    public static IntConfigItem speedLimitSwitch = new IntConfigItem("speedLimitSwitch", 1);
    /**
     * speedLimitThreshold defaults to 200 and speedLimitSwitch to 1. They are separate items, and
     * neither default is derived from the other.
     */
    public static IntConfigItem speedLimitThreshold = new IntConfigItem("speedLimitThreshold", 200);
    public static IntConfigItem ksNativeAdCustomSwitch = new IntConfigItem("ksNativeAdCustomSwitch", 0);
    public static IntConfigItem compoAndSoThreadPoolCoreSize = new IntConfigItem("compoAndSoThreadPoolCoreSize", 0);


    /**
     * The keys forceActivateAfterInstalled, forceActivate, forceActiveThreshold and
     * forceActiveInterval mix "Activate" and "Active". Each spelling is part of its own key
     * string, so they must not be normalized.
     */
    public static IntConfigItem forceActivateAfterInstalled = new IntConfigItem("forceActivateAfterInstalled", 0);

    public static IntConfigItem spliceVideoInteractionType = new IntConfigItem("spliceVideoInteractionType", 0);
    public static IntConfigItem feedLoadOptimizeType = new IntConfigItem("feedLoadOptimizeType", 0);
    public static IntConfigItem feedLoadOptimizeExternalEnable = new IntConfigItem("feedLoadOptimizeExternalEnable", 0);
    public static IntConfigItem nativeAdSlideClickDisable = new IntConfigItem("nativeAdSlideClickDisable", 0);

    static {
        new StringConfigItem("uaid", "");
    }
    /**
     * uaidExpireSec defaults to 0 and uaidRequestDelayTime to 5. They are long items, separate
     * from the string item "uaid" built in the block above.
     */
    public static LongConfigItem uaidExpireSec = new LongConfigItem("uaidExpireSec", 0L);
    public static LongConfigItem uaidRequestDelayTime = new LongConfigItem("uaidRequestDelayTime", 5L);

    public static IntConfigItem interstitialAdLoadProcessChange = new IntConfigItem("interstitialAdLoadProcessChange", 0);// 插屏、全屏广告页加载流程变更
    public static IntConfigItem interstitialAdActivityOpt = new IntConfigItem("interstitialAdActivityOpt", 0);


    public static IntConfigItem formAdExitInterceptSwitch = new IntConfigItem("formAdExitInterceptSwitch", 0);// 表单页广告离开拦截
    public static IntConfigItem adLeaveConfirmSwitch = new IntConfigItem("adLeaveConfirmSwitch", 0);// 广告离开拦截
    public static IntConfigItem viewLandingPageTaskDuration = new IntConfigItem("viewLandingPageTaskDuration", 15);

    /**
     * This default of 800 is independent of PagingConfig.pageSize, which also defaults to 800.
     */
    public static IntConfigItem rewardAdVideoPreCacheSize = new IntConfigItem("rewardAdVideoPreCacheSize", 800);

    public static BoolConfigItem dataFlowAutoStartSwitch = new BoolConfigItem("dataFlowAutoStartSwitch", false);

    /**
     * This is a long item, so it holds a 64-bit value, unlike the int switches around it.
     */
    public static LongConfigItem deviceInfoDisableConfig = new LongConfigItem("deviceInfoDisableConfig", 0L);
    static {
        new BoolConfigItem("playerEnable", false);
    }
    public static BoolConfigItem dynamicEnable = new BoolConfigItem("dynamicEnable", false);

    public static BoolConfigItem commercialLoggerDeviceSwitch = new BoolConfigItem("commercialLoggerDeviceSwitch", false);
    public static IntConfigItem commercialLoggerSwitch = new IntConfigItem("commercialLoggerSwitch", 1);

    static {
        new StringConfigItem("tkSoUrlV7a", "");
        new StringConfigItem("tkSoUrlV8a", "");
        new BoolConfigItem("useTKSoAll", false);

        // Object items here (playerConfig, waynePlayerPlayConfig, cheatInfoConfig,
        // featureCollectConfig) get null as their default. By contrast, logCommandResult gets an
        // empty string and a third argument.
        new ObjectConfigItem("playerConfig", null);
    }


    /**
     * new ArrayList(0) is a raw, empty list with zero initial capacity. Each list item is given
     * its own instance, so no two items share a default list object.
     */
    public static StringListConfigItem pkgNameList = new StringListConfigItem("pkgNameList", new ArrayList(0));
    /**
     * UrlChecker.isAllowedUrl iterates this item's value after its three built-in hosts. With the
     * empty default, only those built-in hosts pass.
     */
    public static StringListConfigItem hostList = new StringListConfigItem("hostList", new ArrayList(0));
    public static StringListConfigItem crashGatherRateConfigList = new StringListConfigItem("crashGatherRateConfigList", new ArrayList(0));

    static {
        // These types are constructed without a key or default, so any key they use is fixed
        // inside their own classes.
        new TipsConfigItem();
        new DefaultConfigItem();
        new InstallActivateReminderConfigItem();
    }
    /**
     * Despite the field name, this is a SpecialConfigItem; the ExtraConfigItem instance is
     * tkSettingsItem further down.
     */
    public static SpecialConfigItem extraConfigItem = new SpecialConfigItem();
    /**
     * Only the key is passed, so the Integer value starts from whatever GenericConfigItem's
     * one-argument constructor sets.
     */
    public static GenericConfigItem<Integer> adTKGrayConfig = new GenericConfigItem<>("adTKGrayConfig");

    public static ActionConfigItem realtimeReportActions = new ActionConfigItem("realtimeReportActions", "");
    /**
     * ReportConfigItem, like the other no-argument items, takes its key from its own class.
     */
    public static ReportConfigItem bizConfigItem = new ReportConfigItem();

    public static IntConfigItem appInstallNoticeSecond = new IntConfigItem("appInstallNoticeSecond", 0);
    /**
     * The key keeps the spelling "Postion". floatingLayerPosition at the end of the class is a
     * different item with its own key, so the two are not linked by these declarations.
     */
    public static IntConfigItem installFloatingLayerPostion = new IntConfigItem("installFloatingLayerPostion", 0);

    public static IntConfigItem remindInstallStyle = new IntConfigItem("remindInstallStyle", 0);
    /**
     * remindInstallTime defaults to 60, while remindInstallStyle above defaults to 0.
     */
    public static IntConfigItem remindInstallTime = new IntConfigItem("remindInstallTime", 60);

    static {
        new IntConfigItem("watermarkKwaiIdSwitch", 0);
        new IntConfigItem("insertScreenV2Switch", 0);
        new IntConfigItem("insertScreenAutoPlaySwitch", 0);
        // ShowConfigItem takes only a key here, with no default argument.
        new ShowConfigItem("insertScreenV2ShowConfig");
    }

    public static IntConfigItem environmentDetectEnable = new IntConfigItem("environmentDetectEnable", 0);
    public static IntConfigItem simCardInfoEnable = new IntConfigItem("simCardInfoEnable", 0);
    public static IntConfigItem baseStationEnable = new IntConfigItem("baseStationEnable", 0);
    /**
     * The trailing 2 belongs to the key itself, so "sensorEventEnable" would not match this item.
     */
    public static IntConfigItem sensorEventEnable2 = new IntConfigItem("sensorEventEnable2", 0);

    public static IntConfigItem lpAutoDownloadApkSwitch = new IntConfigItem("lpAutoDownloadApkSwitch", 1);
    public static IntConfigItem autoDownloadUrlSwitch = new IntConfigItem("autoDownloadUrlSwitch", 0);

    static {
        new IntConfigItem("insertScreenAdType", 0);
        new IntConfigItem("interstitialAutoCallAppCountDaily", 1);
        new IntConfigItem("mediaControlPlaySwitch", 1);


        new StringConfigItem("appStatusSoUrlV7a", "");
        new StringConfigItem("appStatusSoUrlV8a", "");
        new StringConfigItem("appStatusSoVersion", "");
    }

    /**
     * The default is -3. Together with remindOpen (-1) and adImageLoaderCacheLimitSize (-1), it is
     * one of three negative int defaults here, so a check against 0 or 1 matches neither until
     * another value is set.
     */
    public static IntConfigItem deeplinkCheckSwitch = new IntConfigItem("deeplinkCheckSwitch", -3);
    public static BoolConfigItem deeplinkWindowSwitch = new BoolConfigItem("deeplinkWindowSwitch", false);


    /**
     * Built with no key, so its key, if any, is fixed in ExtraConfigItem; this is not the field
     * named extraConfigItem above.
     */
    public static ExtraConfigItem tkSettingsItem = new ExtraConfigItem();

    public static BoolConfigItem adLiveSwitch = new BoolConfigItem("adLiveSwitch", false);
    /**
     * The default is true, while adLiveSwitch above defaults to false. Keys are case-sensitive
     * strings, so "TKSwitch" and "tkSwitch" would be different keys.
     */
    public static BoolConfigItem TKSwitch = new BoolConfigItem("TKSwitch", true);
    public static StringConfigItem TKSwitchExtra = new StringConfigItem("TKSwitchExtra", "");

    public static BoolConfigItem llsidDisplaySwitch = new BoolConfigItem("llsidDisplaySwitch", true);

    public static BoolConfigItem TKJsonSubThread = new BoolConfigItem("TKJsonSubThread", true);
    public static BoolConfigItem reduceDeviceSigSwitch = new BoolConfigItem("reduceDeviceSigSwitch", true);

    static {
        new BoolConfigItem("personalRecommend", false);
    }

    public static IntConfigItem forceActivate = new IntConfigItem("forceActivate", 0);
    public static IntConfigItem remindOpen = new IntConfigItem("remindOpen", -1);

    static {
        new BoolConfigItem("viewVisibleCheckLegacy", false);
    }

    public static StringConfigItem nativeAndAnrDynamic = new StringConfigItem("nativeAndAnrDynamic", "");


    public static IntConfigItem kwaiAppVersionSwitch = new IntConfigItem("kwaiAppVersionSwitch", 1);

    public static BoolConfigItem disableLogcatOAID = new BoolConfigItem("disableLogcatOAID", false);

    /**
     * Only the key is given, so the default comes from StringConfigItem's one-argument
     * constructor. The other string items here pass an empty string explicitly.
     */
    public static StringConfigItem userAgent = new StringConfigItem("userAgent");

    public static IntConfigItem biddingLogSwitch = new IntConfigItem("biddingLogSwitch", 0);

    public static IntConfigItem forceActiveThreshold = new IntConfigItem("forceActiveThreshold", 5);
    public static IntConfigItem forceActiveInterval = new IntConfigItem("forceActiveInterval", 3);


    public static IntConfigItem hybridEnable = new IntConfigItem("hybridEnable", 1);

    public static BoolConfigItem wifiResumeDownload = new BoolConfigItem("wifiResumeDownload", false);

    /**
     * This is a float item defaulting to 0.3f, while adFeedWidthMinPercent is a double item
     * defaulting to 0.3d. Widened to double, 0.3f is 0.30000001192092896, so the two defaults are
     * not exactly equal.
     */
    public static FloatConfigItem adExposureAreaPercent = new FloatConfigItem("adExposureAreaPercent", 0.3f);
    /**
     * The default is -1f, the only negative float default here; drawAdExposureAreaPercent below
     * defaults to 0.7f.
     */
    public static FloatConfigItem adExposureTime = new FloatConfigItem("adExposureTime", -1f);

    public static FloatConfigItem drawAdExposureAreaPercent = new FloatConfigItem("drawAdExposureAreaPercent", 0.7f);

    public static FloatConfigItem apmToRECommercialRatio = new FloatConfigItem("apmToRECommercialRatio", 0f);

    public static BoolConfigItem appInAdExposureBlacklist = new BoolConfigItem("appInAdExposureBlacklist", false);

    public static BoolConfigItem soDownloadBreakpointContinuation = new BoolConfigItem("soDownloadBreakpointContinuation", true);

    public static IntConfigItem soLoadMaxRetryCount = new IntConfigItem("soLoadMaxRetryCount", 1);

    public static BoolConfigItem feedAdForceGetAudioFocus = new BoolConfigItem("feedAdForceGetAudioFocus", false);
    public static BoolConfigItem forceGetAudioFocus = new BoolConfigItem("forceGetAudioFocus", false);

    public static IntConfigItem feedAdWebviewOptimize = new IntConfigItem("feedAdWebviewOptimize", 1);


    public static BoolConfigItem logCommandSwitch = new BoolConfigItem("logCommandSwitch", false);
    static {
        new BoolConfigItem("logRecordAllSwitch", false);
        // 50 * 1024 is computed as an int (51200), and multiplying by 1024L widens it to long,
        // giving 52428800.
        new LongConfigItem("obiwanLogFilesDiskQuota", 50 * 1024 * 1024L);
        // This is the only item here given a third constructor argument, and its object default is
        // an empty string rather than null.
        new ObjectConfigItem("logCommandResult", "", false);
    }


    /**
     * validClickConvertTime is a long item with a default of 1000.
     */
    public static LongConfigItem validClickConvertTime = new LongConfigItem("validClickConvertTime", 1000L);

    static {
        new BoolConfigItem("eplCommandSwitch", false);
    }

    public static IntConfigItem playableAutoPlayEnable = new IntConfigItem("playableAutoPlayEnable", 1);

    public static IntConfigItem netMonitorSwitch = new IntConfigItem("netMonitorSwitch", 0);

    public static BoolConfigItem ipDirectEnable = new BoolConfigItem("ipDirectEnable", false);

    public static BoolConfigItem ipPreferEnable = new BoolConfigItem("ipPreferEnable", false);
    public static IntConfigItem weaponSwitch = new IntConfigItem("weaponSwitch", 1);

    public static IntConfigItem kvModeV2 = new IntConfigItem("kvModeV2", 0);

    /**
     * KvConfigItem takes no key here; kvModeV2 above is a separate int item with its own key.
     */
    public static KvConfigItem kvConfigItem = new KvConfigItem();

    public static IntConfigItem idcRollbackInterval = new IntConfigItem("idcRollbackInterval", 0);


    /**
     * No default is passed, so the starting value is whatever LongConfigItem's one-argument
     * constructor sets. The int item below defaults to 100.
     */
    public static LongConfigItem currentServerTimeMs = new LongConfigItem("currentServerTimeMs");
    public static IntConfigItem clientProofreadTimeErrorRangeHours = new IntConfigItem("clientProofreadTimeErrorRangeHours", 100);


    /**
     * This is a float rate defaulting to 1f, while crashUploadRate further down is a double
     * defaulting to 1.0d.
     */
    public static FloatConfigItem adTraceReportRate = new FloatConfigItem("adTraceReportRate", 1f);


    public static IntConfigItem adTraceRepeatEnable = new IntConfigItem("adTraceRepeatEnable", 0);

    public static IntConfigItem appHeartBeatInterval = new IntConfigItem("appHeartBeatInterval", 0);

    /**
     * insertShowPercent defaults to 100.
     */
    public static IntConfigItem insertShowPercent = new IntConfigItem("insertShowPercent", 100);

    public static IntConfigItem adCacheCode = new IntConfigItem("adCacheCode", 0);

    public static StringConfigItem installTipsContentDesc = new StringConfigItem("installTipsContentDesc", "");
    public static StringConfigItem installTipsPositiveActionDesc = new StringConfigItem("installTipsPositiveActionDesc", "");
    public static StringConfigItem installTipsNegativeActionDesc = new StringConfigItem("installTipsNegativeActionDesc", "");

    public static BoolConfigItem threadOptEnable = new BoolConfigItem("threadOptEnable", false);

    public static BoolConfigItem resourceWarmupSwitch = new BoolConfigItem("resourceWarmupSwitch", false);

    public static IntConfigItem resourceWarmupDelayTime = new IntConfigItem("resourceWarmupDelayTime", 5);

    public static StringConfigItem perfMonitorV2 = new StringConfigItem("perfMonitorV2", "");

    public static IntConfigItem neoVideoAdaptStrategy = new IntConfigItem("neoVideoAdaptStrategy", 1);


    /**
     * The two TK load timeouts are independent int items: 2500 for feed and 2000 for draw.
     */
    public static IntConfigItem feedTKLoadTimeOut = new IntConfigItem("feedTKLoadTimeOut", 2500);
    public static IntConfigItem drawTKLoadTimeOut = new IntConfigItem("drawTKLoadTimeOut", 2000);

    public static BoolConfigItem adCacheOptEnable = new BoolConfigItem("adCacheOptEnable", false);

    /**
     * The default of -1 keeps this item apart from the zero and positive int defaults around it.
     */
    public static IntConfigItem adImageLoaderCacheLimitSize = new IntConfigItem("adImageLoaderCacheLimitSize", -1);

    public static BoolConfigItem autoShowActivityMiddlePage = new BoolConfigItem("autoShowActivityMiddlePage", false);


    public static IntConfigItem videoCacheOpt = new IntConfigItem("videoCacheOpt", 0);

    public static StringConfigItem ranger = new StringConfigItem("ranger", "");

    public static IntConfigItem hdrConfig = new IntConfigItem("hdrConfig", 0);

    public static IntConfigItem packageInstall = new IntConfigItem("packageInstall", 0);


    static {
        new StringConfigItem("eplV1", "");
    }


    public static StringConfigItem threadPoolPerfMonitor = new StringConfigItem("threadPoolPerfMonitor", "");
    public static StringConfigItem threadPoolParams = new StringConfigItem("threadPoolParams", "");

    /**
     * DoubleConfigItem is used only here and for adFeedWidthMinPercent; the other fractional items
     * are float items.
     */
    public static DoubleConfigItem crashUploadRate = new DoubleConfigItem("crashUploadRate", 1.0d);

    public static DoubleConfigItem adFeedWidthMinPercent = new DoubleConfigItem("adFeedWidthMinPercent", 0.3d);

    public static BoolConfigItem videoPerfMonitor = new BoolConfigItem("videoPerfMonitor", false);

    public static BoolConfigItem enableHookPluginResource = new BoolConfigItem("enableHookPluginResource", true);

    public static BoolConfigItem enableHookWrapperContext = new BoolConfigItem("enableHookWrapperContext", true);

    public static BoolConfigItem batchReportSkipJSONParseEnable = new BoolConfigItem("batchReportSkipJSONParseEnable", false);

    public static BoolConfigItem enableAdTrackLog = new BoolConfigItem("enableAdTrackLog", true);

    public static BoolConfigItem usePolicy64LevelDisable = new BoolConfigItem("usePolicy64LevelDisable", false);

    static {
        new BoolConfigItem("tkReportInfoSwitch", false);
        new IntConfigItem("tubeRenderType", 0);
    }
    public static IntConfigItem useTKAdBrowse = new IntConfigItem("useTKAdBrowse", 0);
    public static BoolConfigItem enableMediaGetAdInfo = new BoolConfigItem("enableMediaGetAdInfo", false);

    public static BoolConfigItem ecExtInfoSwitch = new BoolConfigItem("ecExtInfoSwitch", false);

    public static StringConfigItem trackBlackUrlConfig = new StringConfigItem("trackBlackUrlConfig", "");

    public static IntConfigItem tkMemCacheSize = new IntConfigItem("tkMemCacheSize", 0);
    static {
        // This item gets its own empty list, like the three list fields earlier, and it is
        // reachable only through the construction in this block.
        new StringListConfigItem("preloadMemCacheTemplateIds", new ArrayList(0));
    }

    public static IntConfigItem kGeoInfoConfig = new IntConfigItem("kGeoInfoConfig", 1);


    public static IntConfigItem appMonitorSwitch = new IntConfigItem("appMonitorSwitch", 0);

    public static IntConfigItem videoCacheErrorCallbackSwitch = new IntConfigItem("videoCacheErrorCallbackSwitch", 0);

    static {
        new IntConfigItem("tkErrorDetailCount", 1);
    }

    public static IntConfigItem videoLaunchOptimiseSwitch = new IntConfigItem("videoLaunchOptimiseSwitch", 0);

    public static IntConfigItem enableInitStartMode = new IntConfigItem("enableInitStartMode", 1);


    public static StringConfigItem localLogConfig = new StringConfigItem("localLogConfig", "");
    public static StringConfigItem adLogRetryConfig = new StringConfigItem("adLogRetryConfig", "");

    /**
     * FlagsConfigItem is used only here, and it is given just a key.
     */
    public static FlagsConfigItem dpSchemeFlags = new FlagsConfigItem("dpSchemeFlags");
    /**
     * Only the key is passed, so the default comes from BoolConfigItem's one-argument constructor,
     * as for showOptimizedProgress below.
     */
    public static BoolConfigItem feedAdBgTransparentSwitch = new BoolConfigItem("feedAdBgTransparentSwitch");
    public static IntConfigItem adRequestNum = new IntConfigItem("adRequestNum", 1);
    /**
     * carouselInterval defaults to 30000, and adRequestNum above defaults to 1.
     */
    public static IntConfigItem carouselInterval = new IntConfigItem("carouselInterval", 30000);
    static {
        new LongConfigItem("packageInfoLimiter", 0L);
    }
    public static BoolConfigItem showOptimizedProgress = new BoolConfigItem("showOptimizedProgress");
    public static IntConfigItem optimizeProgressMethod = new IntConfigItem("optimizeProgressMethod", 0);

    public static IntConfigItem splashLoadTimeOptimize = new IntConfigItem("splashLoadTimeOptimize", 0);
    /**
     * This is a long item with a default of 500, while splashLoadTimeOptimize above is an int item
     * with a default of 0.
     */
    public static LongConfigItem splashVisibleCheckDelayTime = new LongConfigItem("splashVisibleCheckDelayTime", 500L);

    public static BoolConfigItem isWaynePlayerValid = new BoolConfigItem("isWaynePlayerValid", false);

    public static BoolConfigItem isWaynePlayerAsDefaultPlayer = new BoolConfigItem("isWaynePlayerAsDefaultPlayer", false);

    static {
        new ObjectConfigItem("waynePlayerPlayConfig", null);
    }

    /**
     * The default is the int 24. It is a separate item from the two boolean Wayne player switches
     * above.
     */
    public static IntConfigItem waynePlayerSupportAndroidApi = new IntConfigItem("waynePlayerSupportAndroidApi", 24);
    public static BoolConfigItem enableThreadOpt2 = new BoolConfigItem("enableThreadOpt2", false);

    /**
     * Both fields are ObjectConfigItem with a null default, matching the object items built in
     * static blocks.
     */
    public static ObjectConfigItem cheatInfoConfig = new ObjectConfigItem("cheatInfoConfig", null);
    public static ObjectConfigItem featureCollectConfig = new ObjectConfigItem("featureCollectConfig", null);

    public static final IntConfigItem installerCheckPkgAbSwitch = new IntConfigItem("installerCheckPkgAbSwitch", 0);
    static {
        new StringConfigItem("installerCheckExtraPkgs", "");
    }

    /**
     * Final, like installerCheckPkgAbSwitch above, so the reference cannot be replaced after class
     * initialization.
     */
    public static final IntConfigItem probeBatch = new IntConfigItem("probeBatch", 0);
    public static IntConfigItem floatingLayerPosition = new IntConfigItem("floatingLayerPosition", 0);
    /**
     * Returns null for whatever type R the caller infers, and reads no item.
     */
    public static <R> R getVisibleCheckDelayTime() { return null; }
    /**
     * Returns null for any argument and any inferred R.
     */
    public static <R> R getInt(int p0) { return null; }
    /**
     * Returns false for any argument.
     */
    public static boolean getBoolean(int p0) { return false; }
}
