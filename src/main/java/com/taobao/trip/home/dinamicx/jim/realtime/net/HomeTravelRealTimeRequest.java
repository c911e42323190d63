/*
 * Fetches fresh data for a travel card's modules and pushes each updated module back to the
 * caller. The module IDs and extra info go to HomeDataCenter. When the page model comes back, the
 * code walks the caller's items and looks up each item's container model by its dataId. It passes
 * that model's data to the listener only when the item's verifyKey field check passes. The
 * caller's index is echoed back unchanged, and on failure only the reason is forwarded.
 */
package com.taobao.trip.home.dinamicx.jim.realtime.net;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.datacenter.TriggerType;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;
import com.taobao.trip.home.dinamicx.jim.ultron.DXContainerModelFinder;

import mivevan.android.uniapi.UniApi;

/**
 * 旅游卡片:根据模块ID请求所需的最新数据
 */
public class HomeTravelRealTimeRequest implements RealTimeRequest{

    @Override
    public void requestRealTime(Context context, String index, String modIds, String infoStr, JSONArray items, RealTimeCallback listener) {
        // The module IDs are sent under "pageName" and infoStr under "extParams", as request code
        // 7 with the travel card trigger type.
        JSONObject params = new JSONObject();
        params.put("pageName", modIds);
        params.put("extParams", infoStr);
        HomeDataCenter.request(7, TriggerType.TRAVEL_CARD_REAL_TIME, context, params, new HomeDataCenterCallBack() {
            @Override
            public void onFinish(Object data) {
                // The callback data is cast directly, so a response of any other type throws
                // ClassCastException here.
                JimHomePageModel model = (JimHomePageModel) data;
                // With no items there is nothing to match, so the response is dropped and the
                // listener gets neither success nor failure.
                if (items == null || items.isEmpty()) {
                    return;
                }
                if(model == null){
                    return;
                }
                for (int i = 0; i < items.size(); i++) {
                    JSONObject item = null;
                    // An element that is not a JSON object leaves item null, so it is skipped
                    // instead of ending the loop.
                    try {
                        item = items.getJSONObject(i);
                    } catch (Exception e) {
                    }
                    if (item == null || item.isEmpty()) {
                        continue;
                    }
                    String dataId = item.getString("dataId");
                    String actionType = item.getString("actionType");
                    String verifyKey = item.getString("verifyKey");
                    // An item whose dataId has no matching model in the response is skipped
                    // silently.
                    DXContainerModel containerModel = DXContainerModelFinder.findModelById(model.dataModel, dataId);
                    if (containerModel != null) {
                        boolean enable = DXContainerModelFinder.isFieldEnabled(containerModel, verifyKey);
                        if (enable) {
                            if(listener != null){
                                // One onSuccess call per matched and verified item, so a single
                                // request can notify the listener several times or not at all.
                                listener.onSuccess(index, containerModel.getData(), actionType);
                            }
                        } else {
                            //字段校验不通过,不能刷新
                            UniApi.getLogger().d("HomeRealTimeManager", "字段"+verifyKey+" 校验不通过");
                        }
                    }
                }
            }

            @Override
            public void onFailed(int code, String reason) {
                // The error code is dropped; the listener receives only the reason text.
                if(listener != null){
                    listener.onFailed(reason);
                }
            }
        });
    }
}
