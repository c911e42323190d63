package com.taobao.trip.common.app.realtimedata;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class RealTimeDataBean implements Serializable {

    private Object argsJsonStr;
    private String requestResult;
    private String ruleData;
    private JSONObject localDataResult;

    public Object getArgsJsonStr() {
        return argsJsonStr;
    }

    public String getRequestResult() {
        return requestResult;
    }

    public String getRuleData() {
        return ruleData;
    }

    public void setLocalDataResult(JSONObject localDataResult) {
        this.localDataResult = localDataResult;
    }

    public void setRequestResult(String requestResult) {
        this.requestResult = requestResult;
    }
}
