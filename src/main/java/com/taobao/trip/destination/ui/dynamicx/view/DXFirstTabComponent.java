/*
 * Adapts a DTGYLFirstTab view to the ViewComponent contract. createView builds the tab, setData
 * forwards a JSONArray to it and keeps it for getData, and getView returns the tab. createView
 * must run before setData or setDefaultTab, since firstTab is null until then.
 */
package com.taobao.trip.destination.ui.dynamicx.view;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.taobao.trip.destination.ui.dynamicx.ViewComponent;

public class DXFirstTabComponent extends ViewComponent {

    private DTGYLFirstTab firstTab;
    private JSONArray data;//保存当前数据

    private DXFirstTabComponent(Context context, String params) {
        super(context);
        this.context = context;
    }

    public static DXFirstTabComponent create(Context context, String params) {
        return new DXFirstTabComponent(context, params);
    }

    @Override
    public void release() {
        // Only the context is cleared; the tab and the last data stay referenced.
        context = null;
    }

    @Override
    public Object getData() {
        return data;
    }

    @Override
    public View getView() {
        return firstTab;
    }

    @Override
    public void createView() {
        firstTab = new DTGYLFirstTab(context);
    }

    @Override
    public void setData(Object data) {
        // Any value that is not a JSONArray throws ClassCastException. The array is stored only
        // after the tab has taken it.
        JSONArray d = (JSONArray) data;
        firstTab.setData(d);
        this.data = d;
    }

    public void setDefaultTab(boolean isDefaultTab) {
        firstTab.setDefaultTab(isDefaultTab);
    }

}
