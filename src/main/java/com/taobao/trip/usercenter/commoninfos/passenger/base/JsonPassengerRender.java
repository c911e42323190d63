package com.taobao.trip.usercenter.commoninfos.passenger.base;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * A render of the passenger form config: the render class that draws a cell, and its settings
 * (such as "selectors", the handlers of the cell's events, or "value_type").
 */
public class JsonPassengerRender implements Serializable {
    public String render;
    public JSONObject data;

    public JsonPassengerRender(String render) {
        this.render = render;
    }

    public JsonPassengerRender(String render, JSONObject data) {
        this(render);
        this.data = data;
    }
}
