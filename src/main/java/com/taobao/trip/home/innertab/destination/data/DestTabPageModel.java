package com.taobao.trip.home.innertab.destination.data;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.ultron.DXContainerModelUtils;

/**
 * The destination tab page: its container model, the page's global block, and the destination it
 * shows.
 */
public class DestTabPageModel {
    public DXContainerModel dataModel;
    public JSONObject common;
    public boolean isCache;
    public String destCode;
    public String destName;
    public String actionType;
    public String source;

    /**
     * Builds the page from the response JSON; its "global" block becomes common.
     */
    public static DestTabPageModel parseFromJson(JSONObject json) {
        DestTabPageModel model = new DestTabPageModel();
        model.dataModel = DXContainerModelUtils.exchangeModel(json);
        model.common = json.getJSONObject("global");
        return model;
    }
}
