/*
 * Requests nearby-destination data using the stored device coordinates, and passes a successful
 * parsed response to a data-replacement manager that swaps it into the page's module keys.
 * requestNearbyData builds the parameter map and calls the inherited loadData. parseResponse,
 * onLoadSuccess and onLoadFailed override base-class hooks. setDataManager has to be called before
 * a response arrives.
 */
package com.taobao.trip.destination.ui.dynamicx.nearby;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.destination.ui.dynamicx.BasePresenter;
import com.taobao.trip.destination.ui.dynamicx.ReplaceDataManager;
import com.taobao.trip.destination.ui.utils.DestinationGlobalDataUtils;

import java.util.HashMap;

public class NearbyCityPresenter extends BasePresenter {
    private ReplaceDataManager replaceDataManager;

    @Override
    protected JSONObject parseResponse(String res) {
        return JSON.parseObject(res);
    }

    public void setDataManager(ReplaceDataManager replaceDataManager) {
        this.replaceDataManager = replaceDataManager;
    }

    @Override
    protected void onLoadFailed() {

    }

    @Override
    protected void onLoadSuccess(JSONObject response) {
        // With no manager set, the parsed response is simply discarded.
        if (replaceDataManager != null) {
            replaceDataManager.replaceData("m_tripmdd_guide_nearby", "m_tripmdd_guide_nearby_detail", response, false,
                null);
        }
    }

    @Override
    protected String buildApiName() {
        return "tripmdd_guide_nearby";
    }

    public void requestNearbyData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("destId", apiName);
        // String.valueOf turns each stored coordinate into text, because every request parameter
        // is sent as a string.
        String longitudeObj = String.valueOf(DestinationGlobalDataUtils.longitude);
        String latitudeObj = String.valueOf(DestinationGlobalDataUtils.latitude);
        if (!TextUtils.isEmpty(longitudeObj)) {
            params.put("longitude", longitudeObj);
        }
        if (!TextUtils.isEmpty(latitudeObj)) {
            params.put("latitude", latitudeObj);
        }
        loadData(params, false);
    }
}
