/*
 * Builds and sends a destination-tab MTop request over the Fusion message bus for subclasses.
 * sendRequest stamps the request with the app version, a fixed biz type, and the current city and
 * coordinates from the location helper. It then merges the caller's arguments and a
 * location-permission flag into one JSON string. The request is wrapped in a message whose
 * conversion keeps only the response payload. The caller's FusionCallBack is attached to that
 * message before it is handed to the bus, so it receives the outcome.
 */
package com.taobao.trip.home.innertab.destination.network;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.LocationPermissionManager;
import com.taobao.trip.home.dinamicx.utils.HomeLocationUtils;
import com.taobao.trip.home.utils.HomeUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.util.Map;

public class DestBaseRequestImplWork {

    protected void sendRequest(Map<String, Object> requestArgs, final String name,
                               FusionCallBack callBack) {
        DestRequestNet.Request request = new DestRequestNet.Request();
        request.name = name;
        request.version = HomeUtils.getVersion();
        request.bizType = "tripmdd";
        request.cityName = HomeLocationUtils.getInstance().getCity();
        request.cityCode = HomeLocationUtils.getInstance().getCityCode();
        request.latitude = HomeLocationUtils.getInstance().getLatitude();
        request.longitude = HomeLocationUtils.getInstance().getLongitude();

        JSONObject args = new JSONObject();
        // A null map is allowed and just sends no caller arguments, and null entries are skipped.
        if (requestArgs != null) {
            for (Map.Entry<String, Object> entry : requestArgs.entrySet()) {
                if (entry == null) {
                    continue;
                }
                args.put(entry.getKey(), entry.getValue());
            }
        }
        // Written after the caller's entries, so it replaces any caller value under the same key.
        args.put("isLocationPermission", LocationPermissionManager.getInstance().hasLocationPermission());

        request.args = args.toJSONString();
        UniApi.getLogger().v("DestTabRequest", "pageName: " + name + " args: " + request.args);
        FusionMessage fusionMessage = new MTopNetTaskMessage<DestRequestNet.Request>(
                request, DestRequestNet.Response.class) {
            private static final long serialVersionUID = -2504458630781908120L;

            @Override
            public Object convertToNeedObject(
                    Object mTopBaseOutData) {
                //业务请求的返回
                if (mTopBaseOutData instanceof DestRequestNet.Response) {
                    // Only the data part of a Response is passed on, and any other output type
                    // turns into null.
                    return ((DestRequestNet.Response) mTopBaseOutData).getData();
                }
                return null;
            }
        };


        // Must be set before sendMessage, so the outcome of this message reaches the caller.
        fusionMessage.setFusionCallBack(callBack);

        FusionBus.getInstance(StaticContext.getContext())
                .sendMessage(fusionMessage);
    }

}
