/*
 * Builds the home page by fetching it from the network, turning the response into a page model and
 * caching the raw response, with each step run on the global executor. doWork queues
 * RequestRunnable, which gathers request parameters and calls sendHomeRequest with a
 * HomeRequestCallBack. On success the callback stores the response trace ids in the static
 * traceIds and queues BuildPageRunnable. That runnable calls buildPageModel, posts the result or a
 * failure to the caller through HomeDataCenter.post, and queues CachePageRunnable only when a
 * model was built. buildPageModel converts the JSON with a BlockPresenceListener that records
 * which required blocks appeared, and rejects the page when any of them is missing.
 */
package com.taobao.trip.home.dinamicx.jim.datacenter.impl;

import android.content.Context;
import android.text.TextUtils;
import app.util.JsonObjectFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.commonbusiness.alimama.AlimamaDeviceGenerator;
import com.taobao.trip.home.LocationPermissionManager;
import com.taobao.trip.home.dinamicx.HomeExploreHistoryManager;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataWorker;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeKingkongExposureManager;
import com.taobao.trip.home.dinamicx.jim.fastview.ssr.HomePreloadSSRConfigManager;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;
import com.taobao.trip.home.dinamicx.jim.monitor.ZenvelixHomeMonitorManager;
import com.taobao.trip.home.dinamicx.jim.monitor.data.HomeMonitorDataHelper;
import com.taobao.trip.home.dinamicx.jim.net.RequestHomeParamsCollection;
import com.taobao.trip.home.dinamicx.jim.refresh.BackHomeRefreshManager;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.coupon.NewerCounpon;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.FHomeHotel2023Refresh;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.util.FHomeHotelDataExchangeUtil;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.train2023.FHomeTrain2023Refresh;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.train2023.FHomeTrain2023RefreshHelper;
import com.taobao.trip.home.dinamicx.jim.ultron.DXContainerModelExchangeListener;
import com.taobao.trip.home.dinamicx.jim.ultron.DXContainerModelUtils;
import com.taobao.trip.home.dinamicx.jim.utils.JimHomePageCacheUtils;
import com.taobao.trip.home.dinamicx.jim.widgets.view.ontravel2023.OnTravel2023RequestHelper;
import com.taobao.trip.home.dinamicx.utils.HomeLocationUtils;
import com.taobao.trip.home.utils.HomePageSelectDebugTools;

import mivevan.android.context.StaticContext;
import mivevan.android.environment.EnvConstant;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 首页刷新数据
 */
public class HomeRefreshDataImplWork extends HomeBaseRequestImplWork implements HomeDataWorker<JimHomePageModel> {

    /**
     * Sent as the "testId" request parameter only when non-empty and the app is debuggable or the
     * environment is not RELEASE; static, so it is shared by every instance.
     */
    public static  String testId= "";

    /**
     * Static and shared: overwritten from the "eagleeye-traceid" response header on each
     * successful response, then read by buildPageModel and the guess-tab check so error reports
     * carry the ids of the latest response.
     */
    public static List<String> traceIds;
    @Override
    public void doWork(Context context, final Object extraParams, final HomeDataCenterCallBack<JimHomePageModel> callback) {
        // Returns at once; the request is built and sent on the global executor, and the context
        // argument is not used.
        GlobalExecutorService.getInstance().execute(new RequestRunnable(this, extraParams, callback));

    }

    /**
     * Moves page building off the network callback thread; the result reaches the callback only
     * through BuildPageRunnable.
     */
    static void buildPageAsync(final HomeRefreshDataImplWork homeBaseWork,
                                       final JSONObject data,
                                       final HomeDataCenterCallBack callback) {

        GlobalExecutorService.getInstance().execute(new BuildPageRunnable(homeBaseWork, data, callback));
    }

    /**
     * Returns null on null data, a missing kingkong block, missing search buttons, a missing
     * guess-like tab when its config check is on, or a failed conversion; every null path except
     * null data is reported through trackMtopError.
     */
    static JimHomePageModel buildPageModel(HomeRefreshDataImplWork homeBaseWork, final JSONObject data) {
        if (data == null) return null;

        // fastjson's getLongValue yields 0 when "serverTime" is absent.
        long serverTime = data.getLongValue("serverTime");
        JSONObject global = data.getJSONObject("global");

        // 重置处理器
        BackHomeRefreshManager.getInstance().reset();

        // 如果要刷新處理一些業务数据
        final  boolean[] jingGangQuQuanUpdate = new boolean[1];
        // One-element arrays and the AtomicBoolean act as mutable holders so the listener can
        // report back what it saw during conversion.
        final  boolean[] searchBtnUpdate = new boolean[1];
        final DXContainerModel[] mTravelCardModel = new DXContainerModel[1];
        final AtomicBoolean hasGulTab2021 = new AtomicBoolean(false);
        final HashMap ssrDataMap = new HashMap();
        // Defaults to true, so SSR block data is collected unless the config center turns it off.
        boolean collectSSRDataToDisk = UniApi.getConfigCenter().getBoolean("zenvelix_home_page", "202412_preload_ssr_collect_enable", true);
        // The listener's onDXCModelCreated runs for each container model as it is created, setting
        // the flags, capturing the top-service model and filling ssrDataMap before this call
        // returns.
        DXContainerModel model = DXContainerModelUtils.exchangeModelWithListener(data,
                new BlockPresenceListener(homeBaseWork, jingGangQuQuanUpdate, mTravelCardModel, hasGulTab2021,
                        searchBtnUpdate, collectSSRDataToDisk, ssrDataMap));

        //HomePreloadSSRConfigManager
        if(collectSSRDataToDisk && !ssrDataMap.isEmpty()){
            //存储到磁盘
            HomePreloadSSRConfigManager.getInstance().triggerPreload(ssrDataMap, true);
        }

        // SSR preload has already been triggered above, so collected block data is kept even when
        // the page is rejected here.
        if (!jingGangQuQuanUpdate[0]) {
            HomeMonitorDataHelper.trackMtopError("金刚区块不存在", traceIds, null);
            return null;
        }

        // Like the kingkong check, a block only counts as present when its template item was
        // resolved.
        if (!searchBtnUpdate[0]) {
            HomeMonitorDataHelper.trackMtopError("搜索热词区块不存在", traceIds, null);
            return null;
        }

        // The block checks run before this null check, so a null model with the blocks present is
        // the only case reported as "create page model error".
        if (model != null) {

            // The config defaults to false, so by default a missing guess-like tab is only logged
            // and the page is still built.
            if (!hasGulTab2021.get()) {
                final boolean guessYouLikeDataLegalityCheckEnable = UniApi.getConfigCenter().getBoolean("zenvelix_home_page", "guesslikeTabDataLegalityCheckEnable", false);
                UniApi.getLogger().e("ZenvelixHomeMonitorManage", "Not hasGulTab2021" + ",guesslikeTabDataLegalityCheckEnable: " + guessYouLikeDataLegalityCheckEnable);
                if (guessYouLikeDataLegalityCheckEnable){
                    HomeMonitorDataHelper.trackMtopError("猜喜tab区块不存在", traceIds, null);
                    return null;
                }
            }

            // global becomes the page's common data and serverTime falls back to 0 when the
            // response has none.
            JimHomePageModel pageModel = new JimHomePageModel();
            pageModel.serverTime = serverTime;
            pageModel.common = global;
            pageModel.dataModel = model;
            // The top-service block is detached from the page tree and kept as travelCardModel;
            // when it has no parent it stays where it is and travelCardModel is left unset.
            if (mTravelCardModel[0] != null && mTravelCardModel[0].getParent() != null) {
                mTravelCardModel[0].removeFromParent(); //从页面中移除，单独保存为 travelCardModel
                pageModel.travelCardModel = mTravelCardModel[0];
            }

            return pageModel;
        } else {
            HomeMonitorDataHelper.trackMtopError("create page model error", traceIds, null);
        }
        return null;
    }




    /**
     * Null data is skipped; otherwise the write to disk runs on the executor so the build thread
     * is not held up.
     */
    static void cachePageData(HomeRefreshDataImplWork homeBaseWork, final JSONObject data) {
        if (data == null) return;

        //cache the json data
        GlobalExecutorService.getInstance().execute(new CachePageRunnable(homeBaseWork, data));
    }

    /**
     * Empty hook for subclasses; BuildPageRunnable runs it on the HomeDataCenter post target just
     * before callback.onFinish.
     */
    protected void onNetworkLoaded(){
    }

    /**
     * 网络子线程
     */
    private static class RequestRunnable implements Runnable {
        /**
         * The worker that owns sendHomeRequest; extraParams and callback come straight from
         * doWork.
         */
        final HomeRefreshDataImplWork outer;
        final Object extraParams;
        final HomeDataCenterCallBack callback;

        @Override
        public void run() {
                // 构建网络参数
                HashMap<String, Object> params = new HashMap();
                // Serialised once and parsed twice, so the batch params and the top-level params
                // each get their own parsed copy of the click history.
                String exploreHistoryJsonStr = JSON.toJSONString(HomeExploreHistoryManager.getInstance().drainClickHistory());
                // Batch parameters for the initial guess-like load, sent together with
                // initGuessYouLike=true.
                JSONObject batchParam = JsonObjectFactory.createTwoEntryJson("fromType", "CombDxGuessLike", "spmabc", "181.9476855.guess_items");
                batchParam.put("exploreHistory", JSON.parse(exploreHistoryJsonStr));
                params.put("params", batchParam);
                params.put("initGuessYouLike", true);
                params.put("exploreHistory", JSON.parse(exploreHistoryJsonStr));
                // When a device object exists and extraParams is a JSONObject, the device object
                // is copied into a JSON object and extraParams merged over it, so caller keys win;
                // if that copy throws, the device object is sent unchanged.
                Object o = AlimamaDeviceGenerator.getInstance().get();
                if (o != null) {
                    if (extraParams instanceof JSONObject) {
                        try {
                            JSONObject tmp = JSON.parseObject(JSON.toJSONString(o));
                            tmp.putAll((JSONObject) extraParams);
                            o = tmp;
                        } catch (Exception e) {
                            UniApi.getLogger().e("HomeRefreshDataImplWork", e);
                        }

                    }
                    params.put("commercialBannerParams", o);
                }
                //onTravel2023
                params.putAll(OnTravel2023RequestHelper.buildParams());
                // Parameters are read before clear is called so this request still carries the
                // current on-travel values.
                OnTravel2023RequestHelper.clear();
                //hasLocationPermission
                boolean isP = LocationPermissionManager.getInstance().hasLocationPermission();
                params.put("isLocationPermission", isP);
                // The permission result is both sent to the server and cached in HomeLocationUtils
                // for later location use.
                HomeLocationUtils.getInstance().setPermitted(isP);

                params.put("dataSeverTime", RequestHomeParamsCollection.getInstance().getDataServerTime());
                params.put("topTravelCardControl", RequestHomeParamsCollection.getInstance().getTopTravelCardControl());

                // Default page key; in debuggable builds a non-empty key chosen in the debug tools
                // replaces it.
                String ultronKey = "ultron_zenvelix_fast_home_multi_tab";
                if (Utils.isDebugable(StaticContext.context())) {
                    String selectedKey = HomePageSelectDebugTools.getInstance().getMultiTabConfigKey();
                    if (!TextUtils.isEmpty(selectedKey)) {
                        ultronKey = selectedKey;
                    }
                }
                UniApi.getLogger().v("homepage", ultronKey);
                if (!TextUtils.isEmpty(HomeRefreshDataImplWork.testId)) {
                    if (Utils.isDebugable(StaticContext.context()) || (UniApi.getEnv().getEnvironment() != EnvConstant.RELEASE)) {
                        params.put("testId", HomeRefreshDataImplWork.testId);
                    }
                }

                // Exposure data is read into the request first and then reset with
                // setExposureData(false).
                params.put("exposure", HomeKingkongExposureManager.getInstance().getExposureData());
                HomeKingkongExposureManager.getInstance().setExposureData(false);

                // Taken just before sending so logNetworkResponseTime measures the round trip in
                // milliseconds.
                final long startTime = System.currentTimeMillis();
                outer.sendHomeRequest(params, ultronKey, new HomeRequestCallBack(this,startTime));

        }

        RequestRunnable(HomeRefreshDataImplWork outerObj, Object extraParams, HomeDataCenterCallBack callback) {
            this.outer = outerObj;
            this.extraParams = extraParams;
            this.callback = callback;
        }
    }

    /**
     * 首页请求回调
     */
    private static class HomeRequestCallBack extends FusionCallBack {
        /**
         * Gives access to the callback and worker of the request that created this listener.
         */
        final RequestRunnable outer;
        final long startTime;

        @Override
        public void onFinish(FusionMessage fusionMessage) {
                    // A response with no data ends here: no callback is made and no response time
                    // is logged.
                    JSONObject data = (JSONObject) fusionMessage.getResponseData();
                    if ( data != null) {
                        // With no callback the response is dropped before trace ids are stored or
                        // the page is built.
                        if (outer.callback == null) {
                            return;
                        }
                        try {
                            // A missing header map is caught and logged, leaving traceIds at its
                            // previous value.
                            HomeRefreshDataImplWork.traceIds = fusionMessage.getResponseHeaders().get("eagleeye-traceid");
                        } catch (Exception e) {
                            UniApi.getLogger().e("HomeRefreshDataImplWork", e);
                        }
                        HomeRefreshDataImplWork.buildPageAsync(outer.outer, data, outer.callback);
                        // Response time is logged as a success as soon as the build is queued,
                        // without waiting for the page model.
                        ZenvelixHomeMonitorManager.getInstance().logNetworkResponseTime("home",(int)(System.currentTimeMillis() - startTime), true);
                    }
        }

        @Override
        public void onFailed(FusionMessage fusionMessage) {
                // With no callback nothing is posted, reported or timed.
                if (outer.callback == null) {
                    return;
                }

                // 调用错误的回调
                HomeDataCenter.post(() -> {
                    // Error code and message from the network layer are passed through unchanged
                    // on the HomeDataCenter post target.
                    outer.callback.onFailed(fusionMessage.getErrorCode(),fusionMessage.getErrorMsg());
                });

                //--------------------------上报监控信息----------------------------
                try {
                    // Error reporting is wrapped so a missing header map cannot stop the failure
                    // timing below from being logged.
                    List<String> traceId = fusionMessage.getResponseHeaders().get("eagleeye-traceid");
                    HashMap<String, String> mtopErrorMSg = new HashMap<>();
                    mtopErrorMSg.put("mtopErrorMsg", fusionMessage.getErrorMsg());
                    mtopErrorMSg.put("mtopErrorCode", String.valueOf(fusionMessage.getErrorCode()));
                    HomeMonitorDataHelper.trackMtopError("mtop request error",traceId,mtopErrorMSg);
                } catch (Exception e) {
                    UniApi.getLogger().e("HomeRefreshDataImplWork", e);
                }

                // Logged with success false; startTime is the send time captured in
                // RequestRunnable.
                ZenvelixHomeMonitorManager.getInstance().logNetworkResponseTime("home",(int)(System.currentTimeMillis() - startTime), false);
        }

        HomeRequestCallBack(RequestRunnable outer, long startTime) {
            this.outer = outer;
            this.startTime = startTime;
        }
    }

    /**
     * 构建数据线程
     */
    private static class BuildPageRunnable implements Runnable {
        /**
         * The worker whose onNetworkLoaded hook runs before the page is delivered.
         */
        final HomeRefreshDataImplWork outer;
        final JSONObject responseData;
        final HomeDataCenterCallBack callback;

        @Override
        public void run() {

            // Catching Throwable means any error during conversion, listener callbacks included,
            // reaches the caller as error code -2 instead of escaping on the executor thread.
            try {
                // 解析数据成pageModel
                final JimHomePageModel pageModel = HomeRefreshDataImplWork.buildPageModel(outer, this.responseData);

                if (pageModel != null) {
                    // Delivery is posted before caching is queued, and only a response that
                    // produced a model is cached, so rejected responses never reach disk.
                    HomeDataCenter.post(new Runnable() {
                        @Override
                        public void run() {
                            // 调用网络已加载回调
                            BuildPageRunnable.this.outer.onNetworkLoaded();
                            UniApi.getLogger().d("HomeMultiTaskManager", "已获取网络数据");
                            // pageModel is final and fully built before posting, so the posted
                            // runnable only reads it.
                            BuildPageRunnable.this.callback.onFinish(pageModel);
                        }
                    });

                    // 异步缓存
                    HomeRefreshDataImplWork.cachePageData(outer,this.responseData);
                } else {
                    // 调用错误的回调
                    HomeDataCenter.post(new Runnable() {
                        @Override
                        public void run() {
                            // -1 marks a response that parsed but was rejected by buildPageModel's
                            // block checks.
                            BuildPageRunnable.this.callback.onFailed(-1,"data is invalid");
                        }
                    });
                }
            } catch (final Throwable throwable) {
                // -2 carries the thrown message, which may be null.
                HomeDataCenter.post(new Runnable() {
                    @Override
                    public void run() {
                        BuildPageRunnable.this.callback.onFailed(-2, throwable.getMessage());
                    }
                });
            }
        }

        BuildPageRunnable(HomeRefreshDataImplWork work, JSONObject responseData, HomeDataCenterCallBack callback) {
            this.outer = work;
            this.responseData = responseData;
            this.callback = callback;
        }
    }

    ///异步缓存的数据
    private static class CachePageRunnable implements Runnable {
        /**
         * The raw response as received, saved as-is rather than the built page model.
         */
        final JSONObject responseData;

        @Override
        public void run() {
            try {
                // Save errors are logged and swallowed; the page has already been delivered or is
                // queued for delivery.
                JimHomePageCacheUtils.saveHomeUltronData(responseData);
            }catch (Exception e){
                UniApi.getLogger().e("HomeRefreshDataWork",e);
            }
        }

        CachePageRunnable(HomeRefreshDataImplWork work, JSONObject responseData) {
            this.responseData = responseData;
        }
    }

    /**
     * Collects what buildPageModel needs from each container model through the holders it is
     * given, and on known block ids applies block-specific data and registers back-home refreshers
     * with BackHomeRefreshManager.
     */
    private static class BlockPresenceListener implements DXContainerModelExchangeListener {
        final boolean[] kingkongFound;
        final DXContainerModel[] topServiceModel;
        final AtomicBoolean guessTabFound;
        final boolean[] searchBtnsFound;
        final boolean collectSsr;
        final HashMap ssrDataMap;

        @Override
        public void onDXCModelCreated(DXContainerModel dxcModel) {
            // For sticky layouts the style offset is forced to 0 and the data written back; any
            // error while doing so is ignored.
            if ("sticky".equalsIgnoreCase(dxcModel.getLayoutType())) {
                JSONObject modelData = dxcModel.getData();
                if (modelData != null) {
                    try {
                        JSONObject modelDataLayout = modelData.getJSONObject("layout");
                        if (modelDataLayout != null) {
                            JSONObject modelDataLayoutStyle = modelDataLayout.getJSONObject("style");
                            if (modelDataLayoutStyle != null) {
                                modelDataLayoutStyle.put("offset", 0);
                                dxcModel.setData(modelData);
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }
            //金刚区块的存在信息
            if ("s_vertical_homepage_kingkong_2023".equals(dxcModel.getId())) {
                // Only a block with a resolved template counts, so a kingkong block whose template
                // is missing still makes buildPageModel reject the page.
                if (dxcModel.getTemplateItem() != null) {
                    this.kingkongFound[0] = true;
                }
            } else if ("s_vertical_homepage_topservice_layout".equals(dxcModel.getId())) {
                // If several models carry this id, the last one created is kept as the travel
                // card.
                this.topServiceModel[0] = dxcModel;
            } else if ("s_vertical_homepage_fresh_2022".equals(dxcModel.getId())) {
                // Registered after buildPageModel's reset, so refreshers reflect only blocks
                // present in the current response.
                BackHomeRefreshManager.getInstance().register("s_vertical_homepage_fresh_2022", new NewerCounpon());
            } else if ("s_vertical_homepage_train_card_2022".equals(dxcModel.getId())) {
                // The train card is prepared, filled with stored train data, then registered for
                // refresh on return home, in that order.
                FHomeTrain2023RefreshHelper.prepareTrainCard(dxcModel);
                FHomeTrain2023RefreshHelper.applyTrainCardData(dxcModel, FHomeTrain2023RefreshHelper.getTrainCardData());
                BackHomeRefreshManager.getInstance().register("s_vertical_homepage_train_card_2022", new FHomeTrain2023Refresh());
            } else if ("s_vertical_homepage_hotel_card_2023".equals(dxcModel.getId())) {
                JSONObject hotelCardData = dxcModel.getData();
                // Depending on the server data, either only the cached fields are applied or the
                // card is updated from the home cache before registering its refresher.
                if (FHomeHotelDataExchangeUtil.shouldForceUseServerData(hotelCardData)) {
                    FHomeHotelDataExchangeUtil.applyHomeCacheFields(hotelCardData);
                } else {
                    FHomeHotelDataExchangeUtil.updateHotelCardDataFromHomeCache(hotelCardData);
                }
                BackHomeRefreshManager.getInstance().register("s_vertical_homepage_hotel_card_2023", new FHomeHotel2023Refresh());
            } else if ("s_share_guessyoulike_home_rec_tab_gul_tab_2024".equals(dxcModel.getId())) {
                // Setting the flag first means the tab counts as present even if the data check
                // that follows reports a problem.
                this.guessTabFound.set(true);
                HomeMonitorDataHelper.checkGuessYouTabData(dxcModel.getData(), HomeRefreshDataImplWork.traceIds);
            } else if ("s_vertical_homepage_search_btns_2022".equals(dxcModel.getId())) {
                //搜索热词的存在性（空异常监控使用）
                if (dxcModel.getTemplateItem() != null) {
                    // Search buttons count as present only with a resolved template, matching the
                    // kingkong rule.
                    this.searchBtnsFound[0] = true;
                }
            }
            //HomePreloadSSRConfigManager
            if (this.collectSsr) {
                // Every model with a non-empty id and non-null data is stored as a JSON string
                // keyed by id; a repeated id overwrites the earlier entry and serialisation errors
                // are ignored.
                try {
                    String cid = dxcModel.getId();
                    JSONObject cdata = dxcModel.getData();
                    if (!TextUtils.isEmpty(cid) && cdata != null) {
                        this.ssrDataMap.put(cid, JSON.toJSONString(cdata));
                    }
                } catch (Exception e) {

                }
            }
        }

        /**
         * Template creation needs no handling; only model creation drives the checks.
         */
        @Override
        public void onTemplateCreated(DXTemplateItem dxTemplateItem) {

        }

        /**
         * The worker argument is not kept; all holders are shared with buildPageModel, which reads
         * them after the exchange.
         */
        BlockPresenceListener(HomeRefreshDataImplWork work, final boolean[] bKingKongFound, final DXContainerModel[] modelsU, final AtomicBoolean atomicBoolean, final boolean[] searchBtnsFound, final boolean collectSsr, final HashMap ssrDataMap) {
            this.kingkongFound = bKingKongFound;
            this.topServiceModel = modelsU;
            this.guessTabFound = atomicBoolean;
            this.searchBtnsFound = searchBtnsFound;
            this.collectSsr = collectSsr;
            this.ssrDataMap = ssrDataMap;
        }
    }
}
