package com.taobao.trip.usercenter.commoninfos.passenger.base;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * One cell of the passenger form config: the view type that shows it, whether it starts a
 * section, its display data, the name of its render in the "renders" map, the passenger field it
 * edits, and whether that field is required.
 */
public class JsonPassengerCell implements Serializable {
    public String viewType;
    public boolean sectionShow;
    public JSONObject data;
    public String render;
    public String key;
    public boolean required;

    public JsonPassengerCell(String viewType) {
        this.viewType = viewType;
    }

    public JsonPassengerCell(String viewType, boolean sectionShow) {
        this(viewType);
        this.sectionShow = sectionShow;
    }

    public JsonPassengerCell(String viewType, boolean sectionShow, String render) {
        this(viewType, sectionShow);
        this.render = render;
    }

    public JsonPassengerCell(String viewType, boolean sectionShow, JSONObject data) {
        this(viewType, sectionShow);
        this.data = data;
    }

    public JsonPassengerCell(String viewType, boolean sectionShow, JSONObject data, String render) {
        this(viewType, sectionShow, data);
        this.render = render;
    }

    public JsonPassengerCell(String viewType, boolean sectionShow, JSONObject data, String render, String key) {
        this(viewType, sectionShow, data, render);
        this.key = key;
    }

    public JsonPassengerCell(String viewType, boolean sectionShow, JSONObject data, String render, String key,
                             boolean required) {
        this(viewType, sectionShow, data, render, key);
        this.required = required;
    }
}
