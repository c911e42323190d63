/*
 * Holds one destination entry: its source, action type, name, code and the raw JSON it came from.
 * copyFrom lets one instance take over another's values, with its own copy of the raw JSON.
 */
package com.taobao.trip.home.innertab.destination.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class DestIdModel {

    /**
     * 来源
     */
    public String source;

    /**
     * 行为类型
     */
    public String actionType;

    /**
     * 目的地名
     */
    public String destName;

    /**
     * 目的地码
     */
    public String destCode;

    /**
     * 原始数据
     */
    public JSONObject originData;

    /**
     * Overwrites every field of this instance. A null argument clears all five fields instead of
     * leaving the old values in place.
     */
    public void copyFrom(DestIdModel other) {
        if (other == null) {
            actionType = null;
            destName = null;
            destCode = null;
            originData = null;
            source = null;
        } else {
            actionType = other.actionType;
            destName = other.destName;
            destCode = other.destCode;
            source = other.source;
            if (other.originData == null) {
                originData = null;
            } else {
                // Serializing and parsing again builds a new JSONObject, so later edits to either
                // entry's originData do not show up in the other.
                originData = JSON.parseObject(other.originData.toJSONString());
            }
        }
    }

    @Override
    public String toString() {
        return "DestIdModel{"
                + "source='" + source + '\''
                + ", actionType='" + actionType + '\''
                + ", destName='" + destName + '\''
                + ", destCode='" + destCode + '\''
                + ", originData=" + originData
                + '}';
    }
}
