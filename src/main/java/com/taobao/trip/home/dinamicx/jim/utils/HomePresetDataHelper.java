/*
 * Builds the preset entry for the hotel search box. The result is a JSONArray holding one object:
 * its hint is the text to show, and its jumpInfo is a search link with that same text appended as
 * the keyword.
 */
package com.taobao.trip.home.dinamicx.jim.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;

public class HomePresetDataHelper {
    private static transient ISurgeon $surgeonFlag;

    public static JSONArray buildPresetHotelData() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (JSONArray) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        JSONArray hotelsPresetData = new JSONArray();
        // With no last known location, a fixed default hint is used; otherwise the hint is the
        // city name followed by a fixed suffix.
        LocationVO lastLocation = LocationManager.getInstance().getLastLocation();
        if (lastLocation == null) {
            JSONObject jsonPair0 = new JSONObject();
            jsonPair0.put("hint", "上海迪士尼度假区");
            jsonPair0.put("jumpInfo", "https://travel-search.example/app/trip/rx-search-all/pages/list?titleBarHidden=1&disableNav=YES&nav=AUCTION&flutter_search_listing=true&keyword=上海迪士尼度假区");
            hotelsPresetData.add(jsonPair0);
            return hotelsPresetData;
        }
        String s = lastLocation.getCity() + "的酒店";
        JSONObject jsonPair0 = new JSONObject();
        jsonPair0.put("hint", s);
        // The hint string is appended to the link unchanged, so the link's keyword always equals
        // the shown hint.
        jsonPair0.put("jumpInfo", "https://travel-search.example/app/trip/rx-search-all/pages/list?titleBarHidden=1&disableNav=YES&nav=AUCTION&flutter_search_listing=true&keyword=" + s);
        hotelsPresetData.add(jsonPair0);
        return hotelsPresetData;
    }
}
