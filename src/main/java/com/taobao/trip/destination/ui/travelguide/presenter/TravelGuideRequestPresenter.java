/*
 * Fetches travel guide data for a city over the FusionBus network layer, parses the JSON reply
 * with fastjson and hands the result to an ITravelGuideView. requestGuideBook loads the first
 * page: it resets paging, builds the request on GlobalExecutorService, sends it, and its callbacks
 * parse the reply, cache it and notify the view. On failure they fall back to cached data.
 * loadMoreGuideBook fetches later pages the same way but has no cache fallback. Both flows share
 * the requesting flag, pageNo and cityCode, and loading more only works after a first page has
 * loaded.
 */
package com.taobao.trip.destination.ui.travelguide.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.destination.ui.travelguide.data.GuideBookData;
import com.taobao.trip.destination.ui.travelguide.data.GuideBookMoreData;
import com.taobao.trip.destination.ui.travelguide.net.RequestTravelGuideNet;
import com.taobao.trip.destination.ui.travelguide.view.ITravelGuideView;
import com.taobao.trip.destination.ui.utils.DestinationDXCacheUtil;
import com.taobao.trip.destination.ui.utils.DestinationGlobalDataUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.location.LocationManager;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 导览数据的请求
 */
public class TravelGuideRequestPresenter {
    /**
     * Guard that lets only one first-page or load-more request run at a time. It is set on the
     * caller's thread and cleared in each callback.
     */
    private volatile Boolean requesting = false;
    private ITravelGuideView view;
    /**
     * Page number sent in the next request. It is 1 until a first page parses, and each successful
     * page then adds one.
     */
    private int pageNo = 1;
    /**
     * City code from the last requestGuideBook call. loadMoreGuideBook reuses it through
     * buildRequest.
     */
    private String cityCode;
    /**
     * Last parsed first page, from the network or from the cache.
     */
    private GuideBookData guideBookData;
    private GuideBookMoreData guideBookMoreData;

    /**
     * The view may be null; every notify helper checks for that before calling it.
     */
    public TravelGuideRequestPresenter(ITravelGuideView view){
        this.view = view;
    }
    /**
     * 请求导览数据
     */
    public void requestGuideBook(final String cityCode,final String from) {
        if(requesting){
            UniApi.getLogger().d("TravelGuideRequestPresenter","is request travelGuide data");
            return;
        }
        UniApi.getLogger().d("TravelGuideRequestPresenter","wraith request travelGuide data");
        // Resetting to 1 before the task is queued means buildRequest, which reads pageNo later on
        // the executor, asks for the first page.
        pageNo=1;
        requesting = true;
        // Runs before the request is built; buildRequest later reads cityName, cityCode, latitude
        // and longitude from DestinationGlobalDataUtils.
        DestinationGlobalDataUtils.refresh();
        this.cityCode=cityCode;
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                UniApi.getLogger().d("TravelGuideRequestPresenter","requestData");
                RequestTravelGuideNet.Request request = buildRequest(from);
                MTopNetTaskMessage<RequestTravelGuideNet.Request> mTopNetTaskMessage = new MTopNetTaskMessage<RequestTravelGuideNet.Request>(request,
                        RequestTravelGuideNet.Response.class) {
                    private static final long serialVersionUID = -2504458630781908120L;

                    @Override
                    public Object convertToNeedObject(Object result) {
                        UniApi.getLogger().d("TravelGuideRequestPresenter","wraith convertToNeedObject ");
                        if (result instanceof RequestTravelGuideNet.Response) {
                            return ((RequestTravelGuideNet.Response) result).getData();
                        }
                        return null;
                    }
                };
                mTopNetTaskMessage.setFusionCallBack(new FusionCallBack() {
                    @Override
                    public void onFailed(FusionMessage fusionMessage) {
                        UniApi.getLogger().d("TravelGuideRequestPresenter","wraith request data fail");
                        // Cleared before the view is notified, so the view can start a new request
                        // from its failure handler.
                        requesting = false;
                        Log.i("DynamicFragment",
                                "onFailed：" + fusionMessage.getErrorCode());
                        // The view is told about the server failure first, then gets cached data
                        // as a success, or a second failure with code -2 if nothing is cached.
                        notifyHomePageFail(fusionMessage.getErrorCode(), fusionMessage.getErrorMsg());
                        String cacheData= DestinationDXCacheUtil.getGuideBookCache();
                        if(!TextUtils.isEmpty(cacheData)){
                            parseGuideBook(cacheData);
                            notifyHomePageSuccess(guideBookData);
                        }else{
                            notifyHomePageFail(-2,null);
                        }
                    }

                    @Override
                    public void onFinish(FusionMessage fusionMessage) {
                        UniApi.getLogger().d("TravelGuideRequestPresenter","wraith request data success");
                        String response = (String) fusionMessage.getResponseData();
                        // Cleared before parsing because parseGuideBook leaves the field unchanged
                        // when it throws. Without this, stale data would be reported as a success.
                        guideBookData = null;
                        parseGuideBook(response);
                        if(guideBookData!=null){
                            // A parsed first page moves pageNo from 1 to 2, which enables
                            // loadMoreGuideBook.
                            pageNo++;
                            notifyHomePageSuccess(guideBookData);
                            //缓存数据
                            DestinationDXCacheUtil.saveGuideBookCache(response);
                            DestinationDXCacheUtil.saveCityCode(cityCode);
                        }else{
                            notifyHomePageFail(-2,null);
                        }
                        requesting = false;
                    }
                });
                FusionBus.getInstance(StaticContext.application()).sendMessage(mTopNetTaskMessage);
            }
        });
    }

    /**
     * Parses into the shared guideBookData field. On an exception it logs and leaves the field as
     * it was.
     */
    private void parseGuideBook(String response) {
        try {
            guideBookData = JSON.parseObject(response, GuideBookData.class);
        }catch (Exception e){
            UniApi.getLogger().e("TravelGuideRequestPresenter",e);
        }
    }

    /**
     * Returns the in-memory page, and only reads and parses the cache when that page is null. The
     * result may still be null if the cache yields nothing.
     */
    public GuideBookData getCachedGuideBook() {
        if(guideBookData==null){
            String response = DestinationDXCacheUtil.getGuideBookCache();
            parseGuideBook(response);
        }
        return guideBookData;
    }

    public GuideBookData getGuideBookData() {
        return guideBookData;
    }

    /**
     * 加载更多导览
     */
    public void loadMoreGuideBook(final String from) {
        // Refuses while a request is running, or while pageNo is 1, meaning no first page has
        // loaded yet.
        if(requesting||pageNo==1){
            UniApi.getLogger().d("TravelGuideRequestPresenter","is request travelGuide data");
            return;
        }
        requesting = true;
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                UniApi.getLogger().d("TravelGuideRequestPresenter","requestData");
                RequestTravelGuideNet.Request request = buildRequest(from);
                MTopNetTaskMessage<RequestTravelGuideNet.Request> mTopNetTaskMessage = new MTopNetTaskMessage<RequestTravelGuideNet.Request>(request,
                        RequestTravelGuideNet.Response.class) {
                    private static final long serialVersionUID = -2504458630781908120L;

                    @Override
                    public Object convertToNeedObject(Object result) {
                        UniApi.getLogger().d("TravelGuideRequestPresenter","wraith convertToNeedObject ");
                        if (result instanceof RequestTravelGuideNet.Response) {
                            return ((RequestTravelGuideNet.Response) result).getData();
                        }
                        return null;
                    }
                };
                mTopNetTaskMessage.setFusionCallBack(new FusionCallBack() {
                    @Override
                    public void onFailed(FusionMessage fusionMessage) {
                        // pageNo is not changed on failure, so the next call asks for the same
                        // page again.
                        requesting = false;
                        Log.i("DynamicFragment",
                                "onFailed：" + fusionMessage.getErrorCode());
                        notifyLoadMoreFail(fusionMessage.getErrorCode(), fusionMessage.getErrorMsg());
                    }

                    @Override
                    public void onFinish(FusionMessage fusionMessage) {
                        String response = (String) fusionMessage.getResponseData();
                        try {
                            guideBookMoreData = JSON.parseObject(response, GuideBookMoreData.class);
                        }catch (Exception e){
                            // Reset so a parse error from an earlier reply is never reported as
                            // success.
                            guideBookMoreData = null;
                            UniApi.getLogger().e("TravelGuideRequestPresenter",e);
                        }
                        if(guideBookMoreData!=null){
                            // For example, after the first page pageNo is 2, so this request sent
                            // page 2 and now pageNo becomes 3.
                            pageNo++;
                            notifyLoadMoreSuccess(guideBookMoreData);
                        }else{
                            notifyLoadMoreFail(-2,null);
                        }
                        requesting = false;
                    }
                });
                FusionBus.getInstance(StaticContext.application()).sendMessage(mTopNetTaskMessage);
            }
        });
    }

    /**
     * Each notify helper does nothing when no view was given.
     */
    private void notifyLoadMoreSuccess(GuideBookMoreData guideBookMoreData) {
        if(view!=null){
            view.renderLoadMoreSuccessData(guideBookMoreData);
        }
    }
    private void notifyHomePageFail(int errorCode,String errorMsg) {
        if(view!=null){
            view.renderHomePageFailData(errorCode,errorMsg);
        }
    }
    private void notifyHomePageSuccess(GuideBookData guideBookData) {
        if(view!=null){
            view.renderHomePageSuccessData(guideBookData);
        }
    }
    private void notifyLoadMoreFail(int errorCode,String errorMsg) {
        if(view!=null){
            view.renderLoadMoreFailData(errorCode,errorMsg);
        }
    }

    // 仅在有定位权限且定位可用时才上传经纬度
    private boolean isLocationEnabled() {
        LocationManager locationManager = LocationManager.getInstance();
        // Reports enabled only when permission is granted; without permission it returns false and
        // does not query the location state.
        return locationManager.hasLocationPermission() ? locationManager.isLocationEnabled() : false;
    }

    private RequestTravelGuideNet.Request buildRequest(final String from) {
        RequestTravelGuideNet.Request request = new RequestTravelGuideNet.Request();
        request.name = "tripmdd_guide_9932";
        request.version = Utils.GetAppVersion(StaticContext.context());
        request.cityName = DestinationGlobalDataUtils.cityName;
        // Fallback chain for the city code: the field, then the cached code, then the global code.
        // For example, an empty field and an empty cache make it use
        // DestinationGlobalDataUtils.cityCode.
        request.cityCode = TextUtils.isEmpty(cityCode) ? DestinationDXCacheUtil.getCachedCityCode() : cityCode;
        request.cityCode = TextUtils.isEmpty(request.cityCode) ? DestinationGlobalDataUtils.cityCode : request.cityCode;
        request.latitude = DestinationGlobalDataUtils.latitude;
        request.longitude = DestinationGlobalDataUtils.longitude;
        HashMap<String, String> params = new HashMap<>();
        // Latitude and longitude are always set on the request fields, but they go into args only
        // when location is usable.
        if (isLocationEnabled()) {
            params.put("latitude", String.valueOf(request.latitude));
            params.put("longitude", String.valueOf(request.longitude));
        }
        // pageNo is read here, at run time on the executor, not when the caller queued the task.
        params.put("pageNo", String.valueOf(pageNo));
        params.put("destId", request.cityCode);
        if (!TextUtils.isEmpty(from))
            params.put("from", from);
        JSONObject json = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry != null) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        }
        // args carries the parameters as one JSON string. Key order follows HashMap iteration,
        // which is not fixed.
        request.args = json.toJSONString();
        UniApi.getLogger().d("TravelGuideRequestPresenter",request.args);
        return request;
    }

}
