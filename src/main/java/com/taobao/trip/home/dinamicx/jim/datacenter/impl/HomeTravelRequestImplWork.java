/*
 * Builds and sends the home-page request and turns its reply into a page model. doWork reads
 * pageName and extParams from a JSONObject request. It fills a RequestHomePageNet.Request with the
 * app version, the location fields from HomeLocationUtils and a JSON args string. It then sends
 * the request as a HomeTravelRequestMessage on the FusionBus with a HomeTravelRequestCallBack
 * attached. That callback later calls buildPageModel, which pairs the response's DXContainerModel
 * with its global object and server time.
 */
package com.taobao.trip.home.dinamicx.jim.datacenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataWorker;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeGlobalDataZone;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;
import com.taobao.trip.home.dinamicx.jim.net.RequestHomePageNet;
import com.taobao.trip.home.dinamicx.jim.net.RequestHomeParamsCollection;
import com.taobao.trip.home.dinamicx.jim.ultron.DXContainerModelUtils;
import com.taobao.trip.home.dinamicx.utils.HomeLocationUtils;
import com.taobao.trip.home.utils.HomeUtils;

import mivevan.android.fusion.FusionBus;
import mivevan.android.uniapi.UniApi;

public class HomeTravelRequestImplWork implements HomeDataWorker<JimHomePageModel> {
    @Override
    public void doWork(Context context, Object reqData, final HomeDataCenterCallBack<JimHomePageModel> callBack) {
        // Any request object that is not a JSONObject is ignored: nothing is sent and the callback
        // is never invoked.
        if (reqData instanceof JSONObject) {
            JSONObject reqDataJson = (JSONObject) reqData;
            String pageName = reqDataJson.getString("pageName");
            String extParams = reqDataJson.getString("extParams");
            // A null or empty page name also returns without sending a request or invoking the
            // callback, so a caller waiting on the callback gets no reply at all.
            if (TextUtils.isEmpty(pageName)) {
                return;
            }
            RequestHomePageNet.Request req = new RequestHomePageNet.Request();
            req.name = pageName;
            req.version = HomeUtils.getVersion();
            req.cityName = HomeLocationUtils.getInstance().getCity();
            req.cityCode = HomeLocationUtils.getInstance().getCityCode();
            req.latitude = HomeLocationUtils.getInstance().getLatitude();
            req.longitude = HomeLocationUtils.getInstance().getLongitude();
            /**
             * 请求参数：
             * extParams:     调用方传入的扩展参数;
             * dataSeverTime: 数据服务端时间;
             * trigger_type:  首页请求触发类型;
             *
             * **/
            JSONObject params = new JSONObject();
            params.put("extParams", extParams);
            params.put("dataSeverTime", RequestHomeParamsCollection.getInstance().getDataServerTime());
            params.put("trigger_type",HomeGlobalDataZone.getTriggerType());
            // args holds extParams, the data server time and the trigger type as one serialized
            // JSON string rather than as separate request fields.
            req.args = params.toJSONString();
            HomeTravelRequestMessage message = new HomeTravelRequestMessage(this, req, RequestHomePageNet.Response.class);
            // The callback is attached before sendMessage and holds this worker and the caller's
            // callback, so the reply can be parsed and delivered later.
            message.setFusionCallBack(new HomeTravelRequestCallBack(this, callBack));
            FusionBus.getInstance(context).sendMessage(message);
        }
    }


    /**
     * Runs on the executor thread started by HomeTravelRequestCallBack. Returns null when dataJson
     * is null or conversion throws or yields null, and the callback reports null as a failure. The work argument
     * is not read.
     */
    static JimHomePageModel buildPageModel(HomeTravelRequestImplWork work, JSONObject dataJson) {
        JimHomePageModel homePageModel = null;
        if (dataJson != null) {
            try {
                // global and serverTime are read before conversion. A missing global leaves common
                // null, and a missing serverTime becomes 0 through getLongValue.
                JSONObject commonObj = dataJson.getJSONObject("global");
                long serverTime = dataJson.getLongValue("serverTime");
                DXContainerModel dxContainerModel = DXContainerModelUtils.exchangeModel(dataJson);
                // Without a container model there is nothing to render, so no partial model is
                // returned.
                if (dxContainerModel == null) {
                    return null;
                }
                homePageModel = new JimHomePageModel();
                homePageModel.common = commonObj;
                homePageModel.dataModel = dxContainerModel;
                homePageModel.serverTime = serverTime;
            } catch (Exception e) {
                UniApi.getLogger().e("HomeTravelRequest",e);
            }
        }
        return homePageModel;

    }
}
