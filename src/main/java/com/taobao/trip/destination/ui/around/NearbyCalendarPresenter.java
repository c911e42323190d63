/*
 * Loads calendar content for a chosen scene through the "nearby_calendar_tab" api by calling
 * BasePresenter.loadData with the sceneId and the stored coordinates. A successful JSON response
 * is unwrapped from data.s_vertical_tripmdd_nearby_calendar_content_tab, given the id of the
 * content card, and handed to the listener as that card's replacement. Failures produce no
 * callback.
 */
package com.taobao.trip.destination.ui.around;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.destination.ui.dynamicx.BasePresenter;
import com.taobao.trip.destination.ui.utils.DestinationGlobalDataUtils;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

public class NearbyCalendarPresenter extends BasePresenter {

    public interface INearbyDataUpdateListener {
        void replaceDXModelData(String oldId, JSONObject data);
    }

    private INearbyDataUpdateListener listener;

    public NearbyCalendarPresenter(INearbyDataUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    protected JSONObject parseResponse(String data) {
        return JSON.parseObject(data);
    }

    @Override
    protected String buildApiName() {
        return "nearby_calendar_tab";
    }

    @Override
    protected void onLoadSuccess(JSONObject jsonObject) {
        // Any missing level returns silently, and exceptions such as a value that is not an object
        // are logged.
        try {
            if (jsonObject == null) {
                return;
            }
            JSONObject cardJson = jsonObject.getJSONObject("data");
            if (cardJson == null) {
                return;
            }
            JSONObject tabJson = cardJson.getJSONObject("s_vertical_tripmdd_nearby_calendar_content_tab");
            if (tabJson == null) {
                return;
            }
            // Overwriting the id makes the tab payload carry the id of the card it replaces, which
            // is the same key passed to the listener.
            tabJson.put("id", "s_vertical_tripmdd_nearby_calendar_content");
            listener.replaceDXModelData("s_vertical_tripmdd_nearby_calendar_content", tabJson);
        } catch (Exception e) {
            UniApi.getLogger().e("NearbyCalendarPresenter", e);
        }
    }

    @Override
    protected void onLoadFailed() {

    }

    /**
     * An empty sceneId returns before any request is built.
     */
    public void selectScene(String sceneId) {
        if (TextUtils.isEmpty(sceneId)) {
            return;
        }
        HashMap<String, Object> param = new HashMap<>();
        // The coordinates are read when the call is made, so each selection sends the latest
        // stored location.
        String lng = String.valueOf(DestinationGlobalDataUtils.longitude);
        String lat = String.valueOf(DestinationGlobalDataUtils.latitude);
        if (!TextUtils.isEmpty(lng)) {
            param.put("longitude", lng);
        }
        if (!TextUtils.isEmpty(lat)) {
            param.put("latitude", lat);
        }
        param.put("sceneId", sceneId);
        loadData(param, false);
    }
}
