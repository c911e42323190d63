/*
 * Holds an mtop response payload as a fastjson JSONObject, stored by setData and returned by the
 * overridden getData.
 */
package com.taobao.trip.common.app.screenshot.net;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;

public class FShareResponseCrm extends BaseOutDo {

    private JSONObject data;

    public void setData(JSONObject data) {
        this.data = data;
    }

    @Override
    public JSONObject getData() {
        return data;
    }
}
