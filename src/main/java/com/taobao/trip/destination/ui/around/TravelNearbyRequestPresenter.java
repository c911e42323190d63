/*
 * Fetches the paged nearby list for an INearbyView and turns each JSON response into a
 * DXContainerModel for rendering. requestTravelGuide refreshes from page 1, and loadMore fetches
 * the following pages. Both build the request and send it through FusionBus on a
 * GlobalExecutorService thread, and the results come back through the notify helpers. They share
 * the requesting flag, which drops new calls while one is in flight, and pageNo, which is read
 * when the request is built and bumped after each parsed response. Refresh responses are saved
 * with DestinationDXCacheUtil, and that cache backs getModel and refresh failures.
 */
package com.taobao.trip.destination.ui.around;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.AliDXContainerDataChange;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.common.util.Utils;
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

public class TravelNearbyRequestPresenter {

    /**
     * Set before a task is queued and cleared in every callback path, so a failed or finished call
     * lets the next one through. It is volatile because it is written from the caller, the
     * executor task and the Fusion callbacks.
     */
    private volatile Boolean requesting = false;

    public TravelNearbyRequestPresenter(INearbyView view){
        this.view = view;
    }

    private INearbyView view;

    /**
     * Refresh resets this to 1 and each non-null parsed response adds one. For example, a refresh
     * sends "1" and leaves 2, then a loadMore sends "2" and leaves 3.
     */
    private int pageNo = 1;

    /**
     * Runs on the executor thread. It copies the global coordinates into the request, adds "from"
     * only when it is non-empty, and serializes every parameter into the JSON string args.
     */
    private RequestNearbyNet.Request buildRequest(String from){
        RequestNearbyNet.Request request = new RequestNearbyNet.Request();
        request.name = "tripmdd_nearby_973";
        request.version = Utils.GetAppVersion(StaticContext.getContext());
        request.latitude = DestinationGlobalDataUtils.latitude;
        request.longitude = DestinationGlobalDataUtils.longitude;
        // pageNo is read here, at send time, not when the public method was called.
        Map<String,Object> paramsMap = generateMTOP(request);
        if (!TextUtils.isEmpty(from)){
            paramsMap.put("from",from);
        }
        JSONObject joinWith = new JSONObject();
        if (paramsMap!=null) {
            for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
                if (entry != null){
                    joinWith.put(entry.getKey(),entry.getValue());
                }
            }
        }
        request.args = joinWith.toJSONString();
        UniApi.getLogger().d("TravelNearbyRequestPresenter",request.args);
        return request;
    }

    /**
     * Holds the last refresh or cached model. loadMore results never replace it.
     */
    private DXContainerModel dxModel;

    /**
     * Stays null until a parsed response carries a non-empty searchUrl, and keeps its previous
     * value when a later response lacks one.
     */
    private String searchUrl;

    /**
     * Builds the model from the cache on first use. It returns null when there is no cache and no
     * refresh has succeeded yet.
     */
    public DXContainerModel getModel(){
        if (dxModel==null){
            String dxCache = DestinationDXCacheUtil.getCache();
            if (!TextUtils.isEmpty(dxCache)){
                dxModel = parseModel(dxCache);
            }
        }
        return dxModel;
    }

    /**
     * The parsed object is wrapped under a "data" key before exchange, and searchUrl is captured
     * as a side effect. If parsing throws, the error is logged and exchange receives an empty
     * object.
     */
    private DXContainerModel parseModel(String responseData){
        JSONObject jsonObject = new JSONObject();
        try{
            JSONObject data = JSON.parseObject(responseData);
            parseSearchUrl(data);
            jsonObject.put("data",data);
        }catch (Exception e){
            UniApi.getLogger().e("TravelNearbyRequestPresenter",e);
        }
        return AliDXContainerDataChange.exchange(jsonObject);
    }

    /**
     * Reads only element 0 of global.s_vertical_tripmdd_nearby_extra_info. Any missing level
     * leaves searchUrl unchanged.
     */
    private void parseSearchUrl(JSONObject data){
        if (data != null){
            JSONObject global = data.getJSONObject("global");
            if (global != null){
                JSONArray array = global.getJSONArray("s_vertical_tripmdd_nearby_extra_info");
                if (array != null && array.size()>0){
                    String url = array.getJSONObject(0).getString("searchUrl");
                    if (!TextUtils.isEmpty(url)){
                        searchUrl = url;
                    }
                }
            }
        }
    }

    public String getSearchUrl(){
        return searchUrl;
    }

    public void requestTravelGuide(final String from){
        if (requesting){
            UniApi.getLogger().d("TravelNearbyRequestPresenter","is request travelGuide data");
            return;
        }
        UniApi.getLogger().d("TravelNearbyRequestPresenter","wraith request travelGuide data");
        // Reset before the task is queued so that buildRequest asks for page 1.
        pageNo = 1;
        requesting = true;
        DestinationGlobalDataUtils.refreshLocation();
        GlobalExecutorService.getInstance().execute( new Runnable() {
            public void run() {
                UniApi.getLogger().d("TravelNearbyRequestPresenter", "requestData");
                RequestNearbyNet.Request request = buildRequest(from);
                FusionMessage message = new MTopNetTaskMessage<RequestNearbyNet.Request>(request, RequestNearbyNet.Response.class) {
                    private static final long serialVersionUID = -2504458630781908120L;

                    @Override
                    public Object convertToNeedObject(Object o) {
                        UniApi.getLogger().d("TravelNearbyRequestPresenter", "wraith convertToNeedObject " + Thread.currentThread());
                        // Anything other than a Response becomes null.
                        return o instanceof RequestNearbyNet.Response ? ((RequestNearbyNet.Response) o).getData() : null;
                    }
                };
                message.setFusionCallBack(new FusionCallBack() {
                    public void onFailed(FusionMessage message) {
                        UniApi.getLogger().d("TravelNearbyRequestPresenter", "wraith request data fail" + Thread.currentThread());
                        // Cleared first so that a retry started from the view's failure callback
                        // is not dropped.
                        requesting = false;
                        Log.i("DynamicFragment", "onFailed：" + message.getErrorCode());
                        // The view always gets this failure first. With a cache it then gets a
                        // success carrying the cached model; without one it gets a second failure
                        // with code -2 and a null message.
                        notifyFailure(message.getErrorCode(), message.getErrorMsg());
                        // fall back to the cached page when the request fails
                        String dxCache = DestinationDXCacheUtil.getCache();
                        if (!TextUtils.isEmpty(dxCache)) {
                            // Also stored in dxModel so that getModel returns the model the view
                            // was shown.
                            DXContainerModel model = dxModel=parseModel(dxCache);
                            notifySuccess(model);
                        } else {
                            notifyFailure(-2, null);
                        }
                    }

                    public void onFinish(FusionMessage message) {
                        UniApi.getLogger().d("TravelNearbyRequestPresenter", "wraith request data success" + Thread.currentThread());
                        try {
                            String data = (String) message.getResponseData();
                            // If exchange yields null, pageNo stays the same and the view gets no
                            // callback.
                            dxModel = parseModel(data);
                            if (dxModel != null) {
                                pageNo++;
                                notifySuccess(dxModel);
                                // Only refresh responses are cached, and only after the view has
                                // been notified, so the cache holds the first page.
                                DestinationDXCacheUtil.saveCache(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }finally {
                            // Runs even when the String cast or parsing throws, so a bad response
                            // does not block later requests.
                            requesting = false;
                        }

                    }
                });
                FusionBus.getInstance(StaticContext.getApplicationContext()).sendMessage(message);
            }
        });
    }

    public void loadMore(final String from) {
        // pageNo equal to 1 means no refresh has succeeded since the last reset, so there is no
        // first page to extend.
        if (requesting || pageNo==1) {
            UniApi.getLogger().d("TravelNearbyRequestPresenter","is request travelGuide data");
            return;
        }
        requesting = true;
        GlobalExecutorService.getInstance().execute( new Runnable() {
            public void run() {
                UniApi.getLogger().d("TravelNearbyRequestPresenter", "requestData");
                RequestNearbyNet.Request request = buildRequest(from);
                FusionMessage message = new MTopNetTaskMessage<RequestNearbyNet.Request>(request, RequestNearbyNet.Response.class) {
                    private static final long serialVersionUID = -2504458630781908120L;

                    @Override
                    public Object convertToNeedObject(Object o) {
                        UniApi.getLogger().d("TravelNearbyRequestPresenter", "wraith convertToNeedObject ");
                        return o instanceof RequestNearbyNet.Response ? ((RequestNearbyNet.Response) o).getData() : null;
                    }
                };
                message.setFusionCallBack(new FusionCallBack() {
                    public void onFailed(FusionMessage message) {
                        requesting = false;
                        Log.i("DynamicFragment", "onFailed：" + message.getErrorCode());
                        notifyLoadMoreFailure(message.getErrorCode(), message.getErrorMsg());
                    }

                    public void onFinish(FusionMessage message) {

                        try {
                            String data = (String) message.getResponseData();
                            // Kept local, so dxModel, searchUrl's cache and the saved cache are
                            // not replaced by a later page; parseModel may still update searchUrl.
                            DXContainerModel model = parseModel(data);
                            if (model != null){
                                pageNo++;
                                notifyLoadMoreSuccess(model);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Exceptions here reach the view through the page failure callback
                            // with code 0, not through the load-more failure callback.
                            notifyFailure(0,"parse error");
                        }finally {
                            requesting = false;
                        }

                    }
                });
                FusionBus.getInstance(StaticContext.getApplicationContext()).sendMessage(message);
            }
        });
    }

    // coordinates are only sent when location is enabled and available
    private Map<String, Object> generateMTOP(RequestNearbyNet.Request request) {
        // isAvailable is consulted only when location is enabled; otherwise isLocationValid stays
        // false.
        Map<String, Object> params = new HashMap<>();
        boolean isLocationValid = false;
        LocationManager locationManager = LocationManager.getInstance();
        if (locationManager.isLocationEnabled()) {
            isLocationValid = locationManager.isAvailable();
        }
        if(isLocationValid){
            params.put("latitude", String.valueOf(request.latitude));
            params.put("longitude", String.valueOf(request.longitude));
        }
        // pageNo is always sent, as a string.
        params.put("pageNo", String.valueOf(pageNo));
        return params;
    }

    /**
     * Each notify helper skips the call when view is null, and runs on whatever thread the Fusion
     * callback uses.
     */
    private void notifySuccess(DXContainerModel model){
        if (view != null){
            view.renderNearbyPageSuccessData(model);
        }
    }

    private void notifyFailure(int errorCode,String errMsg){
        if (view != null){
            view.renderNearbyPageFailData(errorCode,errMsg);
        }
    }

    private void notifyLoadMoreSuccess(DXContainerModel model){
        if (view != null){
            view.renderLoadMoreSuccessData(model);
        }
    }

    private void notifyLoadMoreFailure(int errorCode,String errMsg){
        if (view != null){
            view.renderLoadMoreFailData(errorCode,errMsg);
        }
    }
}
