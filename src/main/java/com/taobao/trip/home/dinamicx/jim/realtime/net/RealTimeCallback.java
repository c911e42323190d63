package com.taobao.trip.home.dinamicx.jim.realtime.net;

import com.alibaba.fastjson.JSONObject;

/**
 * Result of a real-time refresh request for one home module.
 */
public interface RealTimeCallback {
    void onSuccess(String index, JSONObject data, String actionType);

    void onFailed(String reason);
}
