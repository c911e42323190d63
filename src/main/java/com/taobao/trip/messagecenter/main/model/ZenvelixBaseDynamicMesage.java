/*
 * Models a dynamic message from the ZENVELIX_PLATFORM source whose follow state always reads as
 * followed, with a fixed label and grey color. Setters store the business-type arrays and a
 * sequence index; getParams serialises each non-null array to a JSON string, getSpmC uses the
 * first business type, and getSequenceIndex returns the stored index.
 */
package com.taobao.trip.messagecenter.main.model;

import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class ZenvelixBaseDynamicMesage extends BaseDynamicMessage {

    private JSONArray bizTypes;
    private JSONArray bizTypeIds;
    /**
     * Position stored by setSequenceIndex and returned by getSequenceIndex; it is 0 until set.
     */
    private int index;

    public JSONArray getBizTypeIds() {
        return bizTypeIds;
    }

    public JSONArray getBizTypes() {
        return bizTypes;
    }

    @Override
    public String getFollowMsg() {
        return "更多";
    }

    @Override
    public int getFollowMsgColor() {
        return Color.parseColor("#ABAEB3");
    }

    @Override
    public boolean isFollow() {
        return true;
    }

    @Override
    public MessageFrom getMessageFrom() {
        return MessageFrom.ZENVELIX_PLATFORM;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String , String> result = new HashMap<>();
        if (bizTypeIds!=null) {
            // Each array is added only when non-null, so with both arrays null the returned map is
            // empty.
            result.put("bizTypeIds", JSON.toJSONString(bizTypeIds));
        }

        if (bizTypes!=null){
            result.put("bizTypes", JSON.toJSONString(bizTypes));
        }

        return result;
    }

    @Override
    public int getSequenceIndex() {
        return index;
    }

    @Override
    public String getSpmC() {
        // A null or empty array gives null; otherwise the first element is returned as a string,
        // so an array whose first element is "a" gives "a".
        if (bizTypes != null && bizTypes.size() > 0) {
            return bizTypes.getString(0);
        }
        return null;
    }

    @Override
    public boolean equals(BaseMessageModel model) {
        return super.equals(model);
    }

    public void setBizTypeIds(JSONArray bizTypeIds) {
        this.bizTypeIds = bizTypeIds;
    }

    public void setBizTypes(JSONArray bizTypes) {
        this.bizTypes = bizTypes;
    }

    @Override
    public void setSequenceIndex(int index) {
        this.index = index;
    }
}
