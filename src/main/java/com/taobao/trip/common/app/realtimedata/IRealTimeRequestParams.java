package com.taobao.trip.common.app.realtimedata;

import com.alibaba.fastjson.JSONObject;

/**
 * Fills the request of a real-time strategy from the data collected on the page before it is
 * sent.
 */
public interface IRealTimeRequestParams<T> {

    void setRequestParams(JSONObject localData, T request);
}
