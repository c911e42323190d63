package com.taobao.trip.dynamicrouter.task;

import com.alibaba.fastjson.JSONObject;

/**
 * Told when the dynamic router rules have been fetched: the parsed group data, or the error text.
 */
public interface DynamicRouterDataCallBack {
    void onSuccess(JSONObject data);

    void error(String exception);
}
