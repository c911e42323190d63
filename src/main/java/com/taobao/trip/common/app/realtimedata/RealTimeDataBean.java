package com.taobao.trip.common.app.realtimedata;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class RealTimeDataBean implements Serializable {

    private String argsJsonStr;
    private String requestResult;
    private RuleData ruleData;
    private JSONObject localDataResult;

    public String getArgsJsonStr() {
        return argsJsonStr;
    }

    public String getRequestResult() {
        return requestResult;
    }

    public RuleData getRuleData() {
        return ruleData;
    }

    public void setLocalDataResult(JSONObject localDataResult) {
        this.localDataResult = localDataResult;
    }

    public void setRequestResult(String requestResult) {
        this.requestResult = requestResult;
    }

    public void setArgsJsonStr(String argsJsonStr) {
        this.argsJsonStr = argsJsonStr;
    }

    public void setRuleData(RuleData ruleData) {
        this.ruleData = ruleData;
    }

    /** The row a real-time rule's query gave: how often its message may show and the last action's spm. */
    public static class RuleData implements Serializable {

        public Integer showNumbers;
        public String lastActionSPM;
    }
}
