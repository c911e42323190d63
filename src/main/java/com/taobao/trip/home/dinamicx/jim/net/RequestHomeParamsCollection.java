package com.taobao.trip.home.dinamicx.jim.net;

import com.alibaba.fastjson.JSONObject;

/**
 * Values from the last home response that the next home requests send back.
 */
public class RequestHomeParamsCollection {
    private long serverTime;
    private JSONObject requestExtraParam;

    private RequestHomeParamsCollection() {
    }

    private static class Holder {
        static final RequestHomeParamsCollection INSTANCE = new RequestHomeParamsCollection();
    }

    public static RequestHomeParamsCollection getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public synchronized long getServerTime() {
        return serverTime;
    }

    public synchronized void setRequestExtraParam(JSONObject requestExtraParam) {
        this.requestExtraParam = requestExtraParam;
    }

    /**
     * The data time the server asked to get back, else the server time of the last response.
     */
    public synchronized long getDataServerTime() {
        if (requestExtraParam != null && requestExtraParam.containsKey("dataSeverTime")) {
            return requestExtraParam.getLongValue("dataSeverTime");
        }
        return serverTime;
    }

    public synchronized Object getTopTravelCardControl() {
        return requestExtraParam == null ? null : requestExtraParam.get("topTravelCardControl");
    }
}
