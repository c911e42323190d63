package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.model;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

/**
 * One card of the top service (travel card) pager: its data, its template and its measured
 * height.
 */
public class TopServiceDataModel {
    public JSONObject mServiceCardData;
    public DXTemplateItem mDXTemplateItem;
    public int mHeight;
}
