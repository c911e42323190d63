package com.taobao.trip.commonbusiness.realtimemessage;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class RealTimeRequestExtraParams implements Serializable {

    public String ruleId;
    public Object sqlResult;
    public JSONObject utArgs;
}
