/*
 * Receives the outcome of a data fetch: JSON on success, or a message on failure.
 */
package com.taobao.trip.home.dinamicx.jim.event.eventchain.processor;

import com.alibaba.fastjson.JSONObject;

public interface FetchDataCallback {
    void onSuccess(JSONObject object);
    void onFailure(String msg);
}
