package com.taobao.trip.home.dinamicx.jim.realtime.net;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;

/**
 * Requests fresh data for the modules in modIds.
 */
public interface RealTimeRequest {
    void requestRealTime(Context context, String index, String modIds, String infoStr, JSONArray items, RealTimeCallback listener);
}
