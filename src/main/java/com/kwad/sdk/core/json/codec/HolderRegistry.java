/*
 * Builds one process-wide table that pairs each JSON model class with the codec object used to
 * convert it, and fills it once when the class is initialized. The static block creates the
 * HashMap and stores it in holders before anything else. It then puts the first group of model
 * entries and ends by calling registerHolders, which calls CoreCodecRegistry.registerCoreCodecs
 * and then puts a second group. Entries are keyed by exact Class, so each model type, nested or
 * not, needs its own put, and a put for a key already present replaces the codec stored earlier.
 */
package com.kwad.sdk.core.json.codec;

import com.ksad.annotation.invoker.ForInvoker;
import com.kwad.components.ad.adbit.AdBid;
import com.kwad.components.ad.feed.monitor.FeedErrorInfo;
import com.kwad.components.ad.feed.monitor.FeedPageInfo;
import com.kwad.components.ad.feed.monitor.FeedWebViewInfo;
import com.kwad.components.ad.interstitial.report.InterstitialReportInfo;
import com.kwad.components.ad.interstitial.report.realtime.model.InterstitialRealTimeInfo;
import com.kwad.components.ad.nativead.monitor.NativeAdMonitor;
import com.kwad.components.ad.reward.check.RewardCheckMonitorInfo;
import com.kwad.components.ad.reward.RewardPage;
import com.kwad.components.ad.reward.model.RewardFraudVerifyRespInfo;
import com.kwad.components.ad.reward.monitor.RewardMonitorInfo;
import com.kwad.components.ad.reward.monitor.RewardWebViewInfo;
import com.kwad.components.ad.splashscreen.SplashPreloadManager;
import com.kwad.components.ad.splashscreen.local.SplashSkipViewModel;
import com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo;
import com.kwad.components.ad.splashscreen.monitor.SplashWebMonitorInfo;
import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveMessageListener;
import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveShopListener;
import com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler;
import com.kwad.sdk.commercial.model.HybridLoadMsg;
import com.kwad.sdk.commercial.model.SDKInitMsg;
import com.kwad.sdk.commercial.model.WebCloseStatus;
import com.kwad.sdk.commercial.model.WebViewCommercialMsg;
import com.kwad.sdk.commercial.model.WebViewLoadMsg;
import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.adlog.AdLogReporter;
import com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem;
import com.kwad.sdk.core.JsonCodec;
import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.core.imageloader.ImageLoaderInfo;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.kwad.sdk.core.response.model.ABParams;
import com.kwad.sdk.core.response.model.AdGlobalConfigInfo;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.AdStatusInfo;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.core.response.model.FeedSlideConf;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.response.model.TKAdLiveShopItemInfo;
import com.kwad.sdk.core.response.model.TemplateConfig;
import com.kwad.sdk.core.response.model.VideoPlayerStatus;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.core.track.AdTrackLog;
import com.kwad.sdk.core.webview.jsbridge.WebViewEvent;
import com.kwad.sdk.crash.message.BackTraceElement;
import com.kwad.sdk.crash.message.Backtrace;
import com.kwad.sdk.crash.message.JavaBackTraceElement;
import com.kwad.sdk.crash.message.NativeBackTraceElement;
import com.kwad.sdk.crash.model.message.AnrReason;
import com.kwad.sdk.crash.online.monitor.block.BlockEvent;
import com.kwad.sdk.internal.api.AdLabelImpl;
import com.kwad.sdk.internal.api.NativeAdExtraDataImpl;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.internal.api.SplashExtraDataImpl;
import com.kwad.sdk.kgeo.KGeoInfo;
import com.kwad.sdk.mobileid.UaidInfo;
import com.kwad.sdk.resourceCache.model.WarmUpReportMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each JSON model class to the codec that reads and writes it.
 */
public final class HolderRegistry {
    /**
     * Holds one codec per model class, keyed by the Class object itself. Class equality is
     * identity, so HashMap.get with an unregistered class, or with a subclass of a registered one,
     * returns null. The field is public, static and not final, so any code can read, add to or
     * replace the map. HashMap is not synchronized, so changes made after initialization while
     * other threads read need outside coordination. The JVM serializes class initialization, so
     * every thread that then uses the class sees the entries put in the static block.
     */
    public static Map<Class<? extends BaseJsonModel>, JsonCodec> holders;

    static {
        // The map is created as a raw HashMap and stored in the generically typed field. Puts made
        // through holders are checked by the compiler against Class<? extends BaseJsonModel> and
        // JsonCodec. So each key put that way must be a BaseJsonModel subtype and each value a
        // JsonCodec, including the values whose class names end in Serializer.
        HashMap hashMap = new HashMap();
        // The map is published before any entry is put. registerHolders, called at the end of this
        // block, writes through holders and would throw NullPointerException if the field were
        // still null. Code reached from this initializer on the same thread that reads holders
        // also gets the map, holding only the entries put so far. The JVM lets a recursive
        // initialization request from the initializing thread go ahead without waiting.
        holders = hashMap;
        // Goes through the local raw reference, which is the same object as holders. Each put
        // creates one codec instance that stays in the map and is handed back for every lookup of
        // that class, so any state a codec kept would be seen by all its callers.
        hashMap.put(AdMatrixInfo.BottomBannerInfo.class, new BottomBannerInfoCodec());
        // Nested model types such as AdMatrixInfo.RotateInfo are keys in their own right, apart
        // from the enclosing AdMatrixInfo entry further down, because the lookup key is the exact
        // Class object. A nested model left out of this table has no codec here, even when its
        // outer class has one.
        holders.put(AdMatrixInfo.RotateInfo.class, new RotateInfoCodec());
        // Classes written with a fully qualified name are simply not imported; the name only
        // resolves the reference at compile time, and the key is still the Class object. The
        // nested ReportItem here and its enclosing ReportInfo, put later, get separate codecs.
        holders.put(com.kwad.sdk.tracking.report.ReportInfo.ReportItem.class, new ReportItemCodec());
        holders.put(AdStyleInfo.PlayDetailInfo.PatchAdInfo.class, new PatchAdInfoCodec());
        holders.put(AdInfo.AdBaseInfo.class, new AdBaseInfoCodec());
        holders.put(AdInfo.AdvertiserInfo.class, new AdvertiserInfoCodec());
        holders.put(URLPackage.class, new URLPackageCodec());
        holders.put(AdMatrixInfo.ShakeInfo.class, new ShakeInfoCodec());
        holders.put(com.kwad.sdk.commercial.common.CommercialInfo.class, new CommercialInfoCodec());
        holders.put(FeedSlideConf.class, new FeedSlideConfCodec());
        holders.put(AdMatrixInfo.Styles.class, new StylesCodec());
        holders.put(com.kwad.sdk.core.setting.SettingConfig.ConfigItem.class, new ConfigItemCodec());
        holders.put(AdInfo.AdAggregateInfo.class, new AdAggregateInfoCodec());
        holders.put(AdMatrixInfo.ActivityMiddlePageInfo.class, new ActivityMiddlePageInfoCodec());
        holders.put(AdInfo.AdMaterialInfo.MaterialFeature.class, new MaterialFeatureCodec());
        holders.put(AdMatrixInfo.MerchantLiveReservationInfo.class, new MerchantLiveReservationInfoCodec());
        holders.put(com.kwad.sdk.utils.kv.KvOperationRecord.class, new KvOperationRecordCodec());
        holders.put(AdMatrixInfo.RewardVideoTaskInfo.class, new RewardVideoTaskInfoCodec());
        holders.put(NativeAdExtraDataImpl.class, new NativeAdExtraDataImplCodec());
        holders.put(com.kwad.sdk.core.network.NetworkInfo.class, new NetworkInfoCodec());
        holders.put(AdInfo.PlayableStyleInfo.class, new PlayableStyleInfoCodec());
        holders.put(com.kwad.sdk.commercial.event.EventInfo.class, new EventInfoCodec());
        holders.put(AdGlobalConfigInfo.CycleAggregationInfo.class, new CycleAggregationInfoCodec());
        holders.put(AdInfo.CutRuleInfo.class, new CutRuleInfoCodec());
        holders.put(com.kwad.sdk.host.model.HostInfo.class, new HostInfoCodec());
        holders.put(AdInfo.SmallAppJumpInfo.class, new SmallAppJumpInfoCodec());
        holders.put(AdMatrixInfo.EndCardInfo.class, new EndCardInfoCodec());
        holders.put(AdInfo.CallBackStrategyInfo.class, new CallBackStrategyInfoCodec());
        // AdInfo itself is put after several of its nested types. HashMap.get finds a key no
        // matter when it was put, so among distinct keys the order of these puts makes no
        // difference to lookups.
        holders.put(AdInfo.class, new AdInfoCodec());
        holders.put(AdStyleInfo.PlayEndInfo.AdWebCardInfo.class, new AdWebCardInfoCodec());
        holders.put(AdInfo.NativeAdShakeInfo.class, new NativeAdShakeInfoCodec());
        holders.put(AdInfo.AdInsertScreenInfo.class, new AdInsertScreenInfoCodec());
        holders.put(WebViewLoadMsg.class, new WebViewLoadMsgCodec());
        holders.put(AdInfo.AdTrackInfo.class, new AdTrackInfoCodec());
        holders.put(AdMatrixInfo.MatrixTag.class, new MatrixTagCodec());
        holders.put(AdMatrixInfo.DynamicAdStyleInfo.class, new DynamicAdStyleInfoCodec());
        holders.put(com.kwad.sdk.commercial.frame.FrameInfo.class, new FrameInfoCodec());
        // StatusInfo here is the imported request-model class. Its nested NativeAdStyleControl,
        // NativeAdRequestInfo, SplashStyleControl and SplashAdInfo types each get an entry of
        // their own further down, and none of them shares this codec.
        holders.put(StatusInfo.class, new StatusInfoCodec());
        holders.put(AdMatrixInfo.AdInteractionInfo.class, new AdInteractionInfoCodec());
        holders.put(AdLabelImpl.class, new AdLabelImplCodec());
        holders.put(com.kwad.sdk.commercial.track.TrackInfo.class, new TrackInfoCodec());
        holders.put(AdMatrixInfo.NativeMatrixAdInfo.class, new NativeMatrixAdInfoCodec());
        holders.put(AdStyleInfo.class, new AdStyleInfoCodec());
        holders.put(AdTemplate.class, new AdTemplateCodec());
        holders.put(WebViewCommercialMsg.class, new WebViewCommercialMsgCodec());
        holders.put(PhotoInfo.BaseInfo.class, new BaseInfoCodec());
        holders.put(AdMatrixInfo.StyleComponentInfo.class, new StyleComponentInfoCodec());
        holders.put(SplashExtraDataImpl.class, new SplashExtraDataImplCodec());
        holders.put(AdGlobalConfigInfo.class, new AdGlobalConfigInfoCodec());
        holders.put(AdMatrixInfo.class, new AdMatrixInfoCodec());
        holders.put(ABParams.class, new ABParamsCodec());
        holders.put(com.kwad.sdk.core.threads.ThreadInfo.class, new ThreadInfoCodec());
        holders.put(StatusInfo.NativeAdStyleControl.class, new NativeAdStyleControlCodec());
        holders.put(AdMatrixInfo.SplashSlideInfo.class, new SplashSlideInfoCodec());
        holders.put(AdGlobalConfigInfo.NeoScanAggregationSceneInfo.class, new NeoScanAggregationSceneInfoCodec());
        // The value is a LiveTypeInfoSerializer rather than a class named with Codec. Since it is
        // put through holders, the compiler requires it to be a JsonCodec, and lookups treat it
        // like every other value. Which codec a class gets is set only by this put, not by any
        // match between names.
        holders.put(AdInfo.AdLiveTypeInfo.class, new LiveTypeInfoSerializer());
        holders.put(StatusInfo.NativeAdRequestInfo.class, new NativeAdRequestInfoCodec());
        holders.put(AdMatrixInfo.NeoVideoInfo.class, new NeoVideoInfoCodec());
        holders.put(CouponInfo.class, new CouponInfoCodec());
        holders.put(com.kwad.sdk.commercial.smallApp.SmallAppInfo.class, new SmallAppInfoCodec());
        holders.put(AdMatrixInfo.TemplateData.class, new TemplateDataCodec());
        holders.put(AdStatusInfo.class, new AdStatusInfoCodec());
        holders.put(AdMatrixInfo.AdDataV2.class, new AdDataV2Codec());
        holders.put(AdInfo.NativeAdInfo.class, new NativeAdInfoCodec());
        holders.put(AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo.class, new DetailTopToolBarInfoCodec());
        holders.put(AdStyleInfo.PlayEndInfo.class, new PlayEndInfoCodec());
        holders.put(com.kwad.sdk.commercial.event.EventItem.class, new EventItemCodec());
        // AdMatrixInfo.FullScreenInfo shares its simple name with
        // FullScreenMonitor.FullScreenInfo, which registerHolders puts with a different codec.
        // They are different classes and so different keys. When adding or changing entries, check
        // the qualified name rather than the simple name.
        holders.put(AdMatrixInfo.FullScreenInfo.class, new FullScreenInfoCodec());
        holders.put(AdMatrixInfo.SplashActionBarInfo.class, new SplashActionBarInfoCodec());
        holders.put(AdStyleInfo.PlayDetailInfo.DetailWebCardInfo.class, new DetailWebCardInfoCodec());
        holders.put(AdInfo.H5Config.class, new H5ConfigCodec());
        holders.put(AdMatrixInfo.StyleInfo.class, new StyleInfoCodec());
        holders.put(AdMatrixInfo.ActionBarInfoNew.class, new ActionBarInfoNewCodec());
        holders.put(AdVideoPreCacheConfig.class, new AdVideoPreCacheConfigCodec());
        holders.put(VideoPlayerStatus.class, new VideoPlayerStatusCodec());
        holders.put(com.kwad.sdk.core.network.NetworkStatus.class, new NetworkStatusCodec());
        holders.put(AdMatrixInfo.SplashInfo.class, new SplashInfoCodec());
        holders.put(AdInfo.AdConversionInfo.class, new AdConversionInfoCodec());
        holders.put(AdMatrixInfo.SplashPlayCardTKInfo.class, new SplashPlayCardTKInfoCodec());
        holders.put(AdMatrixInfo.FeedInfo.class, new FeedInfoCodec());
        holders.put(AdInfo.UnDownloadRegionConf.class, new UnDownloadRegionConfCodec());
        holders.put(AdMatrixInfo.InterstitialCardInfo.class, new InterstitialCardInfoCodec());
        holders.put(AdStyleInfo.PlayDetailInfo.DrawAdInfo.class, new DrawAdInfoCodec());
        holders.put(AdInfo.AdPreloadInfo.class, new AdPreloadInfoCodec());
        holders.put(com.kwad.sdk.commercial.track.TrackList.TrackItem.class, new TrackItemCodec());
        holders.put(AdInfo.AdShowVideoH5Info.class, new AdShowVideoH5InfoCodec());
        holders.put(AdMatrixInfo.PreLandingPageTKInfo.class, new PreLandingPageTKInfoCodec());
        holders.put(AdInfo.AdDrawInfo.class, new AdDrawInfoCodec());
        // PhotoInfo is keyed apart from PhotoInfo.BaseInfo above and PhotoInfo.VideoInfo below. A
        // lookup for any one of the three returns only its own codec.
        holders.put(PhotoInfo.class, new PhotoInfoCodec());
        holders.put(com.kwad.sdk.commercial.base.CommercialBaseInfo.class, new CommercialBaseInfoCodec());
        holders.put(AdInfo.AdConversionInfo.DeeplinkItemInfo.class, new DeeplinkItemInfoCodec());
        holders.put(com.kwad.sdk.tracking.report.ReportInfo.class, new ReportInfoCodec());
        holders.put(AdMatrixInfo.RewardWebTaskCloseInfo.class, new RewardWebTaskCloseInfoCodec());
        holders.put(AdMatrixInfo.RotateDegreeInfo.class, new RotateDegreeInfoCodec());
        holders.put(com.kwad.sdk.core.report.ReportEventInfo.class, new ReportEventInfoCodec());
        holders.put(AdMatrixInfo.CycleAggregateInfo.class, new CycleAggregateInfoCodec());
        holders.put(SDKInitMsg.class, new SDKInitMsgCodec());
        holders.put(AdInfo.MaterialSize.class, new MaterialSizeCodec());
        holders.put(AdMatrixInfo.MatrixTemplate.class, new MatrixTemplateCodec());
        holders.put(com.kwad.sdk.core.config.PagingConfig.class, new PagingConfigCodec());
        // Depth of nesting makes no difference. This class two levels inside AdMatrixInfo is
        // matched only by its own Class object, apart from the entries for
        // MerchantLiveReservationInfo and AdMatrixInfo.
        holders.put(AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo.class, new LiveReservationPlayEndInfoCodec());
        holders.put(com.kwad.sdk.commercial.log.CommercialLog.class, new CommercialLogCodec());
        holders.put(AdMatrixInfo.SlideInfo.class, new SlideInfoCodec());
        holders.put(AdInfo.AdBannerInfo.class, new AdBannerInfoCodec());
        holders.put(AdMatrixInfo.SplashEndCardTKInfo.class, new SplashEndCardTKInfoCodec());
        holders.put(AdInfo.AdRewardInfo.class, new AdRewardInfoCodec());
        holders.put(com.kwad.sdk.commercial.impression.ImpressionInfo.class, new ImpressionInfoCodec());
        holders.put(AdMatrixInfo.RewardVideoInteractInfo.class, new RewardVideoInteractInfoCodec());
        holders.put(AdStyleInfo.FeedAdInfo.class, new FeedAdInfoCodec());
        holders.put(AdInfo.AdFeedInfo.class, new AdFeedInfoCodec());
        holders.put(com.kwad.sdk.core.request.model.RequestInfo.class, new RequestInfoCodec());
        holders.put(com.kwad.sdk.core.request.model.RequestParams.class, new RequestParamsCodec());
        holders.put(AdStyleInfo.ExposeTagInfo.class, new ExposeTagInfoCodec());
        holders.put(AdStyleInfo.PlayDetailInfo.WidgetAdInfo.class, new WidgetAdInfoCodec());
        holders.put(com.kwad.sdk.commercial.click.CommercialClickInfo.class, new CommercialClickInfoCodec());
        holders.put(HybridLoadMsg.class, new HybridLoadMsgCodec());
        holders.put(AdStyleInfo.AdBrowseInfo.class, new AdBrowseInfoCodec());
        holders.put(AdStyleInfo.PlayEndInfo.EndTopToolBarInfo.class, new EndTopToolBarInfoCodec());
        holders.put(AdMatrixInfo.ComponentTemplateInfo.class, new ComponentTemplateInfoCodec());
        holders.put(AdStyleInfo.PlayDetailInfo.ActionBarInfo.class, new ActionBarInfoCodec());
        holders.put(AdInfo.AdSplashInfo.class, new AdSplashInfoCodec());
        holders.put(AdMatrixInfo.DownloadTexts.class, new DownloadTextsCodec());
        holders.put(SceneImpl.class, new SceneImplCodec());
        holders.put(com.kwad.sdk.host.model.HostSceneInfo.class, new HostSceneInfoCodec());
        holders.put(AdMatrixInfo.BaseMatrixTemplate.class, new BaseMatrixTemplateCodec());
        holders.put(AdInfo.UnDownloadConf.class, new UnDownloadConfCodec());
        holders.put(AdStyleInfo.PlayDetailInfo.PatchEcInfo.class, new PatchEcInfoCodec());
        holders.put(AdInfo.ComplianceInfo.class, new ComplianceInfoCodec());
        holders.put(AdProductInfo.class, new AdProductInfoCodec());
        holders.put(AdInfo.RewardFraudVerifyInfo.class, new RewardFraudVerifyInfoCodec());
        holders.put(com.kwad.sdk.commercial.access.AccessInfo.class, new AccessInfoCodec());
        holders.put(WebCloseStatus.class, new WebCloseStatusCodec());
        // HttpDnsInfo and its nested IpInfo are registered separately, so each has its own codec.
        holders.put(HttpDnsInfo.class, new HttpDnsInfoCodec());
        holders.put(com.kwad.sdk.core.request.model.RequestStatus.class, new RequestStatusCodec());
        holders.put(com.kwad.sdk.core.threads.ThreadTask.class, new ThreadTaskCodec());
        holders.put(AdStyleInfo.PlayDetailInfo.DetailCommonInfo.class, new DetailCommonInfoCodec());
        holders.put(ImageLoaderInfo.class, new ImageLoaderInfoCodec());
        holders.put(StatusInfo.SplashStyleControl.class, new SplashStyleControlCodec());
        holders.put(AdStyleInfo.ExtraDisplayInfo.class, new ExtraDisplayInfoCodec());
        holders.put(PhotoInfo.VideoInfo.class, new VideoInfoCodec());
        holders.put(AdInfo.DownloadSafeInfo.class, new DownloadSafeInfoCodec());
        holders.put(AdInfo.FullScreenVideoInfo.class, new FullScreenVideoInfoCodec());
        holders.put(com.kwad.sdk.core.request.model.RequestContext.class, new RequestContextCodec());
        holders.put(AdMatrixInfo.InstalledActivateInfo.class, new InstalledActivateInfoCodec());
        holders.put(HttpDnsInfo.IpInfo.class, new IpInfoCodec());
        holders.put(TKAdLiveShopItemInfo.class, new TKAdLiveShopItemInfoCodec());
        holders.put(AdInfo.AdStyleConfInfo.class, new AdStyleConfInfoCodec());
        holders.put(AdProductInfo.SpikeInfo.class, new SpikeInfoCodec());
        holders.put(PageInfo.class, new PageInfoCodec());
        holders.put(TemplateConfig.class, new TemplateConfigCodec());
        holders.put(AdMatrixInfo.ComponentParam.class, new ComponentParamCodec());
        holders.put(AdMatrixInfo.AggregationCardInfo.class, new AggregationCardInfoCodec());
        holders.put(StatusInfo.SplashAdInfo.class, new SplashAdInfoCodec());
        holders.put(AdInfo.AdMaterialInfo.class, new AdMaterialInfoCodec());
        holders.put(AdStyleInfo.PlayDetailInfo.class, new PlayDetailInfoCodec());
        // Runs last in the block, so every entry above is already in the map when it starts.
        // HashMap.put keeps only the latest value for a key, so a put there for a class already
        // registered above would replace that codec. If a codec constructor or this call throws,
        // class initialization fails with ExceptionInInitializerError, and later uses of
        // HolderRegistry throw NoClassDefFoundError, so no table is available.
        registerHolders();
    }

    // Registers the codecs of the core and component models.
    @ForInvoker(methodId = "registerHolder")
    private static void registerHolders() {
        // Called before the puts that follow, while holders already holds the entries from the
        // static block. If this call puts into holders, a class it registers that also appears
        // below ends up with the codec put below. A class it shares with the static block ends up
        // with the codec from this call. Which codec wins depends on this order.
        CoreCodecRegistry.registerCoreCodecs();
        // HashMap iteration order follows hashing, not insertion. Code that walks holders sees the
        // entries in an order unrelated to the sequence of these puts, even though
        // FeedPageInfo.PageItem is put before its enclosing FeedPageInfo.
        holders.put(FeedPageInfo.PageItem.class, new FeedPageItemCodec());
        holders.put(FeedErrorInfo.class, new FeedErrorInfoCodec());
        holders.put(FeedPageInfo.class, new FeedPageInfoCodec());
        holders.put(FeedWebViewInfo.class, new FeedWebViewInfoCodec());
        // This FullScreenInfo, nested in FullScreenMonitor, is not the AdMatrixInfo.FullScreenInfo
        // put in the static block. The two keys stay distinct, and the codec's name here differs
        // from the model's simple name.
        holders.put(com.kwad.components.ad.fullscreen.FullScreenMonitor.FullScreenInfo.class, new FullScreenMonitorCodec());
        holders.put(com.kwad.components.ad.media.player.state.PlayState.PlayStateInfo.class, new PlayStateInfoCodec());
        holders.put(com.kwad.components.ad.interstitial.detail.InterstitialDetailInfo.class, new InterstitialDetailInfoCodec());
        holders.put(com.kwad.components.ad.interstitial.state.InterstitialStateInfo.class, new InterstitialStateInfoCodec());
        holders.put(com.kwad.components.ad.interstitial.state.InterstitialStateConfig.class, new InterstitialStateConfigCodec());
        holders.put(InterstitialReportInfo.class, new InterstitialReportInfoCodec());
        holders.put(InterstitialRealTimeInfo.class, new InterstitialRealTimeInfoCodec());
        holders.put(NativeAdMonitor.NativeReportMsg.class, new NativeReportMsgCodec());
        holders.put(com.kwad.components.ad.reward.model.RewardModelInfo.class, new RewardModelInfoCodec());
        holders.put(RewardCheckMonitorInfo.class, new RewardCheckMonitorInfoCodec());
        // The key is the parameter type nested inside NeoStatusHandler. The handler class itself
        // has no entry in this table, so the same holds for the other handler-nested parameter
        // types that follow.
        holders.put(com.kwad.components.ad.reward.bridge.NeoStatusHandler.NeoStatusParams.class, new NeoStatusParamsCodec());
        holders.put(RewardFraudVerifyRespInfo.FraudDataInfo.class, new FraudDataInfoCodec());
        holders.put(com.kwad.components.ad.reward.data.RewardDataInfo.class, new RewardDataInfoCodec());
        holders.put(com.kwad.components.ad.reward.bridge.LandingPageHandler.LandingPageParams.class, new LandingPageParamsCodec());
        holders.put(RewardWebViewInfo.class, new RewardWebViewInfoCodec());
        holders.put(com.kwad.components.ad.reward.jump.JumpDirectRecord.class, new JumpDirectRecordCodec());
        holders.put(com.kwad.components.ad.reward.jsbridge.CloseVideoHandler.CloseVideoParams.class, new CloseVideoParamsCodec());
        holders.put(com.kwad.components.ad.reward.bridge.BackPressedHandler.BackPressedParams.class, new BackPressedParamsCodec());
        holders.put(RewardMonitorInfo.class, new RewardMonitorInfoCodec());
        holders.put(RewardPage.PageState.class, new PageStateCodec());
        holders.put(com.kwad.components.ad.reward.extra.RewardExtraInfo.class, new RewardExtraInfoCodec());
        holders.put(com.kwad.components.ad.reward.data.event.RewardEventInfo.class, new RewardEventInfoCodec());
        holders.put(com.kwad.components.ad.reward.bridge.FraudVerifyHandler.FraudVerifyParams.class, new FraudVerifyParamsCodec());
        holders.put(SplashPreloadManager.PreLoadItem.class, new PreLoadItemCodec());
        holders.put(SplashWebMonitorInfo.class, new SplashWebMonitorInfoCodec());
        holders.put(SplashSkipViewModel.class, new SplashSkipViewModelCodec());
        holders.put(SplashMonitorInfo.class, new SplashMonitorInfoCodec());
        holders.put(com.kwad.components.ad.splashscreen.local.SplashLocalInfo.class, new SplashLocalInfoCodec());
        holders.put(com.kwad.components.ad.bidding.model.AdBidInfo.class, new AdBidInfoCodec());
        // AdBid and AdBidInfo are separate keys with separate codecs; a lookup for one never
        // returns the other's.
        holders.put(AdBid.class, new AdBidCodec());
        holders.put(ImpInfo.class, new ImpInfoCodec());
        // ImpInfo and ImpRequest.ImpInfoList each get their own entry. Registering the list type
        // does not by itself give its element type a codec in this table.
        holders.put(com.kwad.components.core.request.model.ImpRequest.ImpInfoList.class, new ImpInfoListCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkFlagsConfig.class, new TkFlagsConfigCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkProgressConfig.class, new TkProgressConfigCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardMessageHandler.ChildInfo.class, new ChildInfoCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkDataConfig.class, new TkDataConfigCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardBackgroundHandler.BackgroundInfo.class, new BackgroundInfoCodec());
        holders.put(com.kwad.sdk.install.tips.model.InstallTipsInfo.class, new InstallTipsInfoCodec());
        holders.put(com.kwad.components.core.page.config.PageConfigInfo.class, new PageConfigInfoCodec());
        holders.put(com.kwad.sdk.playlist.PlayList.PlayItem.class, new PlayItemCodec());
        holders.put(WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel.class, new KSAdJSCornerModelCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkFlagConfig.class, new TkFlagConfigCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardAppStatusHandler.AppStatusInfo.class, new AppStatusInfoCodec());
        holders.put(com.kwad.components.core.offline.model.CoreInfo.class, new CoreInfoCodec());
        // The codec's name does not mirror the key's simple name here. As everywhere in this
        // table, the put alone defines the pairing.
        holders.put(com.kwad.components.core.webview.jshandler.WebCardPayloadHandler.JsPayloadInfo.class, new JsPayloadCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardInteractionHandler.InteractionInfo.class, new InteractionInfoCodec());
        // Another value named Serializer, accepted because the compiler checks it as a JsonCodec
        // when it is put through holders.
        holders.put(WebCardRegisterLiveShopListener.AdLiveItemShopInfo.class, new LiveShopInfoSerializer());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardTimerHandler.TimerInfo.class, new TimerInfoCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardConvertHandler.ConvertInfo.class, new ConvertInfoCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardNoticeHandler.NoticeInfo.class, new NoticeInfoCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardMessageHandler.MessageInfo.class, new MessageInfoCodec());
        holders.put(com.kwad.components.core.video.player.VideoPlayReport.VideoDataInfo.class, new VideoDataInfoCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardDataHandler.JsDataInfo.class, new JsDataCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardTargetHandler.TargetInfo.class, new TargetCodec());
        holders.put(com.kwad.components.core.webview.jshandler.app.SystemDataHandler.SystemDataInfo.class, new SystemDataInfoCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardCountdownHandler.CountdownInfo.class, new CountdownInfoCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardScrollHandler.ScrollInfo.class, new ScrollInfoCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardVisibilityHandler.VisibilityInfo.class, new VisibilityInfoCodec());
        holders.put(com.kwad.components.core.video.player.VideoPlayReport.VideoStateInfo.class, new VideoStateInfoCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardLifecycleHandler.LifecycleInfo.class, new LifecycleInfoCodec());
        holders.put(com.kwad.components.core.local.LocalRecord.class, new LocalRecordCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardCreativeHandler.CreativeIdInfo.class, new CreativeIdCodec());
        // The item type nested in AdLiveMessageInfoList is put before that list type; both stay
        // independent keys, and the list type gets its own codec further down.
        holders.put(WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo.class, new LiveMessageItemSerializer());
        holders.put(WebCardVideoPositionHandler.VideoPosition.class, new VideoPositionCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.bridge.TkMessageHandler.MessageParams.class, new TkMessageParamsCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.bridge.TkStateHandler.StateParams.class, new TkStateParamsCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkIndexConfig.class, new TkIndexConfigCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkNameConfig.class, new TkNameConfigCodec());
        holders.put(com.kwad.components.core.webview.jshandler.SystemListHandler.SystemListItem.class, new SystemListItemCodec());
        holders.put(WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.class, new AdLiveMessageInfoListCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardWebDataHandler.WebDataInfo.class, new WebDataCodec());
        // WebCardProgressHandler has two nested types in this table, ProgressInfo and
        // ProgressResult, and each is looked up separately.
        holders.put(com.kwad.components.core.webview.jshandler.WebCardProgressHandler.ProgressInfo.class, new ProgressInfoCodec());
        holders.put(com.kwad.components.core.video.player.VideoPlayInfo.class, new VideoPlayInfoCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkTimeConfig.class, new TkTimeConfigCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardLoadTypeHandler.LoadTypeInfo.class, new LoadTypeCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardTouchHandler.TouchInfo.class, new TouchInfoCodec());
        holders.put(KGeoInfo.class, new KGeoInfoCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardLayoutHandler.LayoutInfo.class, new LayoutInfoCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.bridge.TkEventHandler.EventParams.class, new TkEventParamsCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkInsertConfig.class, new TkInsertConfigCodec());
        holders.put(com.kwad.components.core.offline.model.CoreDetailInfo.class, new CoreDetailInfoCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkDescConfig.class, new TkDescConfigCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkToggleConfig.class, new TkToggleConfigCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkOrderConfig.class, new TkOrderConfigCodec());
        // Several similar names live in different packages: the WebViewEventInfo,
        // WebViewEventExtra and WebViewEventList types here and the WebViewEvent.WebViewEventItem
        // type among the later puts. They are all distinct keys, so changing one entry never
        // affects the others.
        holders.put(com.kwad.components.core.webview.event.WebViewEventInfo.class, new WebViewEventInfoCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardDialogHandler.DialogInfo.class, new DialogInfoCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardUrlHandler.UrlInfo.class, new UrlInfoCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkTitleConfig.class, new TkTitleConfigCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardLiveStatusHandler.LiveStatusInfo.class, new LiveStatusCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardProgressHandler.ProgressResult.class, new ProgressResultCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardLifecycleHandler.LifecycleEvent.class, new LifecycleEventCodec());
        holders.put(com.kwad.sdk.playlist.PlayList.PlayListInfo.class, new PlayListInfoCodec());
        holders.put(com.kwad.components.core.webview.jshandler.SystemListHandler.SystemListExtra.class, new SystemListExtraCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkTextConfig.class, new TkTextConfigCodec());
        holders.put(com.kwad.components.core.webview.event.WebViewEventExtra.class, new WebViewEventExtraCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkSwitchConfig.class, new TkSwitchConfigCodec());
        holders.put(com.kwad.components.core.webview.jshandler.app.AppEventHandler.AppEventInfo.class, new AppEventInfoCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkPlayEndInfo.class, new TkPlayEndInfoCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardBackHandler.BackInfo.class, new BackInfoCodec());
        holders.put(UaidInfo.class, new UaidInfoCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardExposureHandler.ExposureInfo.class, new ExposureInfoCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkUrlConfig.class, new TkUrlConfigCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardViewHandler.ViewInfo.class, new ViewInfoCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkSizeConfig.class, new TkSizeConfigCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkCountConfig.class, new TkCountConfigCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkCloseConfig.class, new TkCloseConfigCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkPlayConfig.class, new TkPlayConfigCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardTargetHandler.PlayableInfo.class, new PlayableInfoCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardQueryHandler.QueryInfo.class, new QueryInfoCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkRewardConfig.class, new TkRewardConfigCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkLevelConfig.class, new TkLevelConfigCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkEnableConfig.class, new TkEnableConfigCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardActionHandler.ActionInfo.class, new ActionInfoCodec());
        holders.put(com.kwad.components.core.webview.event.WebViewEventList.WebViewEventListItem.class, new WebViewEventListItemCodec());
        holders.put(WarmUpReportMessage.class, new WarmUpReportMessageCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkVolumeConfig.class, new TkVolumeConfigCodec());
        holders.put(com.kwad.components.core.webview.jshandler.WebCardEventHandler.EventResult.class, new EventResultCodec());
        holders.put(com.kwad.components.core.webview.event.WebViewEventList.WebViewEventOption.class, new WebViewEventOptionCodec());
        holders.put(com.kwad.components.core.webview.tachikoma.model.TkPairConfig.class, new TkPairConfigCodec());
        holders.put(com.kwad.components.core.webview.jshandler.app.AppInstallHandler.AppInstalledResult.class, new AppInstalledResultCodec());
        // Config types nested inside item classes are registered by their nested class, for
        // example ExtraConfigItem.ExtraConfig. A lookup with the enclosing item class finds no
        // entry for these.
        holders.put(com.kwad.sdk.core.config.item.ExtraConfigItem.ExtraConfig.class, new ExtraConfigCodec());
        holders.put(SdkConfigData.CouponActiveConfig.class, new CouponActiveConfigCodec());
        holders.put(com.kwad.sdk.core.response.model.AdDetailInfo.class, new AdDetailInfoCodec());
        holders.put(InstallActivateReminderConfigItem.InstallActivateReminderConfig.class, new InstallActivateReminderConfigCodec());
        holders.put(SdkConfigData.TemplateConfigMap.class, new TemplateConfigMapCodec());
        holders.put(ActivityInfo.class, new ActivityInfoCodec());
        holders.put(com.kwad.sdk.core.config.item.ShowConfigItem.ShowConfig.class, new ShowConfigCodec());
        // JavaBackTraceElement, NativeBackTraceElement and BackTraceElement are registered one by
        // one. Because lookup is by exact class, a subtype would still need its own entry to get a
        // codec even if one of these types extended another.
        holders.put(JavaBackTraceElement.class, new JavaBackTraceElementCodec());
        holders.put(AnrReason.class, new AnrReasonCodec());
        holders.put(com.kwad.sdk.crash.online.monitor.model.MonitorConfig.class, new MonitorConfigCodec());
        holders.put(com.kwad.sdk.crash.model.CrashInfo.class, new CrashInfoCodec());
        holders.put(NativeBackTraceElement.class, new NativeBackTraceElementCodec());
        holders.put(BlockEvent.class, new BlockEventCodec());
        holders.put(BackTraceElement.class, new BackTraceElementCodec());
        // BlockEvent and its nested BlockInfo are separate keys, and each is matched only by its
        // own Class object.
        holders.put(BlockEvent.BlockInfo.class, new BlockInfoCodec());
        holders.put(com.kwad.sdk.crash.CrashExtra.class, new CrashExtraCodec());
        holders.put(com.kwad.sdk.crash.online.monitor.block.BlockMonitorInfo.class, new BlockMonitorInfoCodec());
        holders.put(Backtrace.class, new BacktraceCodec());
        holders.put(com.kwad.sdk.crash.online.monitor.model.MonitorReport.class, new MonitorReportCodec());
        holders.put(com.kwad.sdk.crash.online.monitor.model.MonitorRecord.class, new MonitorRecordCodec());
        holders.put(DownloadParams.class, new DownloadParamsCodec());
        // ReportBatch is keyed apart from its nested ReportEntry; a lookup for the batch type
        // never yields the entry type's codec.
        holders.put(com.kwad.sdk.core.report.ReportBatch.class, new ReportBatchCodec());
        holders.put(com.kwad.sdk.core.adlog.record.AdLogContext.class, new AdLogContextCodec());
        holders.put(com.kwad.sdk.core.adlog.payload.AdLogInfo.class, new AdLogInfoCodec());
        holders.put(AdLogReporter.ReportResult.class, new ReportResultCodec());
        // A Serializer-named value again; to the map it is a JsonCodec like the rest.
        holders.put(com.kwad.sdk.core.adlog.click.AdClickInfo.class, new AdClickInfoSerializer());
        holders.put(com.kwad.sdk.core.adlog.click.AdClickParams.class, new AdClickParamsCodec());
        holders.put(com.kwad.sdk.core.report.ReportHistory.class, new ReportHistoryCodec());
        holders.put(AdTrackLog.class, new AdTrackLogCodec());
        holders.put(com.kwad.sdk.core.adlog.AdLogBuffer.AdLogRecord.class, new AdLogRecordCodec());
        holders.put(com.kwad.sdk.core.report.ReportBatch.ReportEntry.class, new ReportEntryCodec());
        holders.put(com.kwad.sdk.core.webview.jsbridge.model.WebViewEventDetail.class, new WebViewEventDetailCodec());
        holders.put(com.kwad.sdk.core.webview.cache.model.WebCacheInfo.class, new WebCacheInfoCodec());
        holders.put(com.kwad.sdk.core.webview.jsbridge.model.WebCallbackInfo.class, new WebCallbackInfoCodec());
        // This WebViewEvent.WebViewEventItem is the jsbridge type, not the WebViewEventList item
        // type put earlier, and it has its own codec.
        holders.put(WebViewEvent.WebViewEventItem.class, new WebViewEventItemCodec());
        holders.put(com.kwad.sdk.core.webview.jsbridge.WebViewCall.WebViewCallItem.class, new WebViewCallItemCodec());
        holders.put(com.kwad.sdk.core.webview.cache.model.WebCacheItem.class, new WebCacheItemCodec());
        holders.put(com.kwad.sdk.core.webview.jsbridge.model.WebResultInfo.class, new WebResultInfoCodec());
        holders.put(com.kwad.sdk.core.webview.jsbridge.model.WebRequestInfo.class, new WebRequestInfoCodec());
        holders.put(com.kwad.sdk.collect.data.model.DataInfo.class, new DataInfoCodec());
        holders.put(com.kwad.sdk.collect.CollectData.class, new CollectDataCodec());
        holders.put(com.kwad.sdk.collect.data.model.KeyValueInfo.class, new KeyValueCodec());
        holders.put(com.kwad.sdk.collect.record.RecordInfo.class, new RecordInfoCodec());
        // RecordGroup and its nested GroupEntry and GroupExtra are three keys with three codecs;
        // each must be looked up by its own exact class.
        holders.put(com.kwad.sdk.collect.record.RecordGroup.class, new RecordGroupCodec());
        holders.put(com.kwad.sdk.collect.data.model.DataMapInfo.class, new DataMapInfoCodec());
        holders.put(com.kwad.sdk.collect.data.model.DataValueInfo.class, new DataValueInfoCodec());
        holders.put(com.kwad.sdk.collect.record.RecordGroup.GroupEntry.class, new GroupEntryCodec());
        holders.put(com.kwad.sdk.collect.record.RecordGroup.GroupExtra.class, new GroupExtraCodec());
        holders.put(com.kwad.sdk.collect.data.model.DataListInfo.class, new DataListInfoCodec());
        holders.put(com.kwad.sdk.collect.CollectData.CollectItem.class, new CollectItemCodec());
        // Last entry of the table. To give a new model class a codec, add a put like this one for
        // its exact class, here or in the static block. A put for a class already present replaces
        // the codec stored earlier.
        holders.put(com.kwad.sdk.feature.api.model.FeatureInfo.class, new FeatureInfoCodec());
    }
}
