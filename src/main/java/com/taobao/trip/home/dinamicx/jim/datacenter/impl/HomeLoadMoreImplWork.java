/*
 * Loads further pages of the home guess-you-like feed and turns each response into a
 * JimHomePageModel for the caller. doWork first checks the tab preload state, then on the global
 * executor builds request parameters from the request model, click history, location permission
 * and ad device data. It sends them either through the inherited sendHomeRequest or, when
 * algoParams carries an mtopSource, through requestGuessLikeTab on the FusionBus. Responses go to
 * processLoadMoreResponse, which parses on another executor task, reports the result through
 * HomeDataCenter.post and caches the raw JSON only in the case isLoadMoreEnd accepts. Failures are
 * forwarded to the callback and tracked along with response times.
 */
package com.taobao.trip.home.dinamicx.jim.datacenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.commonbusiness.alimama.AlimamaDeviceGenerator;
import com.taobao.trip.commonbusiness.alimama.model.AlimamaDeviceData;
import com.taobao.trip.home.LocationPermissionManager;
import com.taobao.trip.home.dinamicx.HomeExploreHistoryManager;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataWorker;
import com.taobao.trip.home.dinamicx.jim.guesslike.JimGuessLikeTabPreloadManager;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;
import com.taobao.trip.home.dinamicx.jim.monitor.ZenvelixHomeMonitorManager;
import com.taobao.trip.home.dinamicx.jim.monitor.data.HomeMonitorDataHelper;
import com.taobao.trip.home.dinamicx.jim.net.RequestHotelGuessLikeTabNet;
import com.taobao.trip.home.dinamicx.jim.ultron.DXContainerModelUtils;
import com.taobao.trip.home.dinamicx.jim.utils.JimHomePageCacheUtils;
import com.taobao.trip.home.dinamicx.model.HomeMoreDataRequestModel;
import com.taobao.trip.home.dinamicx.utils.HomeCommonDataUtils;
import com.taobao.trip.home.dinamicx.utils.HomeLocationUtils;
import com.taobao.trip.home.utils.HomeTimeTravelDebugTools;
import com.taobao.trip.home.utils.HomeUtils;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields of its own; the helpers are static and get the worker passed in, so state lives in
 * the request model and the callback.
 */
public class HomeLoadMoreImplWork extends HomeBaseRequestImplWork implements HomeDataWorker<JimHomePageModel> {
    @Override
    public void doWork(Context context, Object requestModel, HomeDataCenterCallBack<JimHomePageModel> callBack) {
        //用于预加载逻辑
        int  requestModelTabIndex = -1;
        // When requestModel is not a HomeMoreDataRequestModel, the index stays -1 and this flag
        // stays true, so the preload lookup below runs with -1.
        boolean isCurrentIndex = true;
        if (requestModel instanceof HomeMoreDataRequestModel) {
            requestModelTabIndex = ((HomeMoreDataRequestModel) requestModel).tabIndex;
            if (requestModelTabIndex != JimGuessLikeTabPreloadManager.getInstance().currentIndex)
                isCurrentIndex = false;
        }

        // A tab whose data is already preloaded is handled differently depending on whether it is
        // the tab currently shown by the preload manager.
        if (JimGuessLikeTabPreloadManager.getInstance().isPreloaded(requestModelTabIndex)) {
            if (!isCurrentIndex) {
                // For a tab other than the current one, the request is handed to the preload
                // manager and reported at once as failed with code -100 and an empty message, so
                // no network request is sent from here.
                JimGuessLikeTabPreloadManager.getInstance().preload(requestModelTabIndex, requestModel, callBack);
                callBack.onFailed(-100, "");
                return;
            }
            // For the current tab, the preload entry is dropped and a fresh request is sent below.
            JimGuessLikeTabPreloadManager.getInstance().removePreload(requestModelTabIndex);
        }

        // Building and sending the request run on the global executor, so doWork returns before
        // either callback fires; if requestModel has another type this task does nothing and the
        // callback is never called.
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (requestModel instanceof HomeMoreDataRequestModel) {
                    final HomeMoreDataRequestModel model = (HomeMoreDataRequestModel) requestModel;
                    int tabIndex = model.tabIndex;
                    String gulTabId = model.gulTabId;
                    // The click history is serialized and parsed back so the same JSON tree can go
                    // into both the outer params and the inner param object.
                    String json = JSON.toJSONString(HomeExploreHistoryManager.getInstance().drainClickHistory());
                    HashMap<String, Object> params = new HashMap<>();
                    // tabIndex is zero-based in the model but sent one-based as a string: tabIndex
                    // 0 gives 0 + 1 = 1, then "1", because the addition runs before the string
                    // concatenation.
                    params.put("tabIndex", tabIndex + 1 + "");
                    params.put("exploreHistory", JSON.parse(json));
                    JSONObject param = new JSONObject();
                    String mtopSource = "";
                    // algoParams is attached only when present and non-empty; its mtopSource picks
                    // the endpoint further down, and stays empty otherwise.
                    if (null != model.algoParams && !model.algoParams.isEmpty()) {
                        param.put("algoParams", model.algoParams);
                        mtopSource = model.algoParams.getString("mtopSource");
                    }
                    int pageNo = model.getPageNo();
                    param.put("fromType", "CombDxGuessLike");
                    param.put("pageNo", pageNo);  //第几页  第一页传1
                    param.put("exploreHistory", JSON.parse(json));
                    // The needRequestSecondTab key is set to false for pages after the first or
                    // for the second tab; in every other case the key is left out.
                    if (model.getPageNo() > 1 || model.isSecondTab) {
                        params.put("needRequestSecondTab", false);
                    }
                    params.put("isLocationPermission", LocationPermissionManager.getInstance().hasLocationPermission());
                    params.put("params", param);
                    params.put("newIndex", "B");
                    UniApi.getLogger().d("HomeGYL",
                            "pageNo=" + pageNo + "|tabIndex(start 0)=" + tabIndex + "|" + gulTabId);
                    // Ad device data is converted to a JSONObject by a serialize and parse round
                    // trip; if that throws, the error is logged, the key is omitted and the
                    // request is still sent.
                    AlimamaDeviceData alimamaDeviceData = AlimamaDeviceGenerator.getInstance().get();
                    if (alimamaDeviceData != null) {
                        try {
                            JSONObject commercialBannerParams = JSON.parseObject(JSON.toJSONString(alimamaDeviceData));
                            params.put("commercialBannerParams", commercialBannerParams);
                        } catch (Exception e) {
                            UniApi.getLogger().e("HomeGYL", e);
                        }
                    }
                    // Captured before sending so both callbacks can log the elapsed time under
                    // "guess".
                    final long startTime = System.currentTimeMillis();
                    FusionCallBack fusionCallBack = new FusionCallBack() {
                        @Override
                        public void onFinish(FusionMessage fusionMessage) {
                            UniApi.getLogger().d("HomeGYL","before homeDataCheck");
                            JSONObject jsonObject = (JSONObject) fusionMessage.getResponseData();
                            // Parsing is handed to another executor task, so the monitoring calls
                            // that follow run before the caller receives the parsed model.
                            processLoadMoreResponse(HomeLoadMoreImplWork.this, model, jsonObject, callBack);
                            HomeMonitorDataHelper.checkGuessYouData(fusionMessage, tabIndex);
                            ZenvelixHomeMonitorManager.getInstance().logNetworkResponseTime("guess", (int) (System.currentTimeMillis()- startTime), true);
                        }

                        @Override
                        public void onFailed(final FusionMessage fusionMessage) {
                            // Failures keep the mtop error code and message and reach the caller
                            // through HomeDataCenter.post, like the success path.
                            if (callBack != null) {
                                HomeDataCenter.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.onFailed(fusionMessage.getErrorCode(), fusionMessage.getErrorMsg());
                                    }
                                });
                            }
                            // Reading the trace id header sits inside try, so an exception there
                            // is only logged and the response time below is still recorded.
                            try{
                                List<String> traceIds = fusionMessage.getResponseHeaders().get("eagleeye-traceid");

                                Map<String, String> params = new HashMap<>();
                                params.put("mtopErrorMsg", fusionMessage.getErrorMsg());
                                params.put("mtopErrorCode", String.valueOf(fusionMessage.getErrorCode()));

                                HomeMonitorDataHelper.trackMtopError("mtop接口请求失败", traceIds, params);
                            }catch (Exception e){
                                UniApi.getLogger().e("HomeLoadMoreImplWork",e);
                            }
                            ZenvelixHomeMonitorManager.getInstance().logNetworkResponseTime("guess", (int) (System.currentTimeMillis() - startTime), false);
                        }
                    } ;
                    // A null or empty mtopSource requests the default page; any other value
                    // requests the hotel tab page through requestGuessLikeTab.
                    if (TextUtils.isEmpty(mtopSource)){
                        //没有mtopSource时请求默认页面
                        UniApi.getLogger().d("HomeGYL","gyl request pageName=ultron_zenvelix_home_second_2024");
                        sendHomeRequest(params, "ultron_zenvelix_home_second_2024", fusionCallBack);
                    }else{
                        //有mtopSource时请求酒店猜你喜欢tab
                        UniApi.getLogger().d("HomeGYL", "mtopSource=" + mtopSource);
                        requestGuessLikeTab(params, "ultron_zenvelix_home_second_hotel_tab_2022",fusionCallBack);

                    }

                    
                }
            }
        });
    }

    /**
     * Builds a hotel guess-like tab request carrying the page name, app version and current city
     * and coordinates; the given params are copied into a JSON object, serialized as args, and the
     * message is sent on the FusionBus with the shared callback.
     */
    private static void requestGuessLikeTab(Map params,String name, FusionCallBack callBack) {
        RequestHotelGuessLikeTabNet.Request request = new RequestHotelGuessLikeTabNet.Request();
        request.name = name;
        request.version = HomeUtils.getAppVersion();
        request.cityName = HomeLocationUtils.getInstance().getCity();
        request.cityCode = HomeLocationUtils.getInstance().getCityCode();
        request.latitude = HomeLocationUtils.getInstance().getLatitude();
        request.longitude = HomeLocationUtils.getInstance().getLongitude();
        JSONObject map1 = new JSONObject();
        // The map is raw, so every key is cast to String, and a key of any other type throws here;
        // null entries are skipped.
        for (Map.Entry entry : (Iterable<Map.Entry>)params.entrySet()) {
            if (entry != null)
                map1.put((String)entry.getKey(), entry.getValue());
        }
        // The mocked date is added only in debuggable builds that have non-empty debug info.
        if (EnvironUtils.isDebuggable() && !TextUtils.isEmpty(HomeTimeTravelDebugTools.getInstance().getDebugInfo()))
            map1.put("nowDateStr4Mock", HomeTimeTravelDebugTools.getInstance().getDebugInfo());
        map1.put("isSpeculatedLocation", (Object)HomeLocationUtils.getInstance().getSpeculated());
        request.args = map1.toJSONString();
        MTopNetTaskMessage<RequestHotelGuessLikeTabNet.Request> message = new MTopNetTaskMessage(request, RequestHotelGuessLikeTabNet.Response.class) {
            private static final long serialVersionUID = -7898979223778805984L;

            @Override
            public Object convertToNeedObject(Object param1Object) {
                // Unwraps the response's data for the callback; any other object becomes null.
                if (param1Object instanceof RequestHotelGuessLikeTabNet.Response)
                    return ((RequestHotelGuessLikeTabNet.Response)param1Object).getData();
                return null;
            }
        };
        message.setFusionCallBack(callBack);
        FusionBus.getInstance(StaticContext.getContext()).sendMessage((FusionMessage)message);


    }


    /**
     * Parses on the global executor and reports through HomeDataCenter.post: onFinish with the
     * model, onFailed(-1, "data is invalid") when parsing yields null, and onFailed(-2, message)
     * for any Throwable thrown in the try block.
     */
    static void processLoadMoreResponse(final HomeLoadMoreImplWork targetWork, final HomeMoreDataRequestModel requestModel, final JSONObject jsonObject, final HomeDataCenterCallBack<JimHomePageModel> callback) {
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {

                    final JimHomePageModel homePageModel = parseHomePageModel(targetWork, jsonObject);
                    if (homePageModel != null) {
                        HomeDataCenter.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFinish(homePageModel);
                            }
                        });
                        //仅在第一页返回后,把数据存入缓存
                        if (isLoadMoreEnd(targetWork, requestModel, jsonObject)) {
                            // Although the comment says the first page, isLoadMoreEnd also
                            // requires the first tab, not the second tab, and an end marker whose
                            // pageNo is "1".
                            cacheHomeData(targetWork, jsonObject);
                        }
                    } else {
                        HomeDataCenter.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailed(-1, "data is invalid");
                            }
                        });
                    }

                } catch (Throwable e) {
                    HomeDataCenter.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailed(-2, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns a model in three cases: the container model has a non-null first child, so dataModel
     * is set; or there is no container model or no usable child but global marks the end, so only
     * serverTime and common are set. For example, a missing container model without the end mark
     * returns null, which becomes onFailed(-1).
     */
    static JimHomePageModel parseHomePageModel(HomeLoadMoreImplWork targetWork, JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject global = jsonObject.getJSONObject("global");
            // getLongValue yields 0 when serverTime is absent, so the model then carries 0.
            long serverTime = jsonObject.getLongValue("serverTime");
            boolean isEnd = HomeCommonDataUtils.isGuessLoadMoreEnd(global);
            DXContainerModel model = DXContainerModelUtils.exchangeModel(jsonObject);
            if (model == null) {
                if (isEnd) {
                    JimHomePageModel homePageModel = new JimHomePageModel();
                    homePageModel.serverTime = serverTime;
                    homePageModel.common = global;
                    return homePageModel;
                }
            } else if (model.getChildren() != null && model.getChildren().size() != 0 && model.getChildren().get(0) != null) {
                JimHomePageModel homePageModel = new JimHomePageModel();
                homePageModel.serverTime = serverTime;
                homePageModel.common = global;
                homePageModel.dataModel = model;
                return homePageModel;
            } else if (isEnd) {
                JimHomePageModel homePageModel = new JimHomePageModel();
                homePageModel.serverTime = serverTime;
                homePageModel.common = global;
                return homePageModel;
            }
        }
        return null;
    }

    /**
     * Only tab 0, page 1 of a non-second-tab request can return true; every other request returns
     * false without reading data.
     */
    static boolean isLoadMoreEnd(HomeLoadMoreImplWork targetWork, HomeMoreDataRequestModel requestModel, JSONObject data) {
        if (requestModel.tabIndex == 0 && requestModel.getPageNo() == 1 && !requestModel.isSecondTab) {
            if (data != null) {
                try {
                    JSONObject global = data.getJSONObject("global");
                    if (global != null) {
                        // The marker is looked up under its key in global, and its pageNo is
                        // compared as a string, so only "1" counts.
                        JSONObject jsonObject = HomeCommonDataUtils.getFirstJsonObject(global, "s_share_guessyoulike_rec_tab_loadmore_isEnd");
                        if (jsonObject != null) {
                            String pageNo = jsonObject.getString("pageNo");
                            UniApi.getLogger().d("HomeGYL", "global-pageNo: " + pageNo);
                            return "1".equals(pageNo);
                        }
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e("HomeGYL", e.getMessage());
                }
            }
            // Reached for the first page of the first tab when data or global is null, the marker
            // is missing, or reading it threw.
            UniApi.getLogger().d("HomeGYL", "global-pageNo not found");
        }
        return false;
    }


    /**
     * A null response schedules nothing; otherwise the write runs on the global executor.
     */
    static void cacheHomeData(HomeLoadMoreImplWork targetWork, final JSONObject jsonObject) {
        if (jsonObject != null) {
            GlobalExecutorService.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // A config switch, true by default, chooses between saving this response and
                    // calling saveGylData with null instead.
                    if (UniApi.getConfigService().getBoolean("zenvelix_home_page", "homeDataInsertGulCacheData", true)) {
                        JimHomePageCacheUtils.saveGylData(jsonObject);
                    } else {
                        JimHomePageCacheUtils.saveGylData(null);
                    }
                }
            });
        }
    }
}
