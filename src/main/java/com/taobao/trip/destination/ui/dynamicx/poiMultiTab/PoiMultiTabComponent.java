/*
 * Wraps a PoiMultTabView as a ViewComponent, forwarding the presenter, widget node and tab data to
 * it and tracking whether tab data has been set.
 */
package com.taobao.trip.destination.ui.dynamicx.poiMultiTab;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.taobao.trip.destination.ui.dynamicx.ViewComponent;

public class PoiMultiTabComponent extends ViewComponent {

    /**
     * Created in createView; every other accessor dereferences it, so createView must run first.
     */
    private PoiMultTabView tabView;

    /**
     * Set by setViewData and cleared only by resetDataLoaded.
     */
    private boolean dataLoaded;

    private PoiMultiTabComponent(Context context, String title) {
        super(context);
    }

    public static PoiMultiTabComponent create(Context context, String title) {
        return new PoiMultiTabComponent(context, title);
    }

    @Override
    public Object getData() {
        // Data reaches the view through setViewData, not through getData or bindData.
        return null;
    }

    @Override
    public void bindData(Object item) {

    }

    @Override
    public void createView() {
        tabView = new PoiMultTabView(context);
    }

    @Override
    public void destroy() {
        tabView.destroyView();
    }

    @Override
    public View getView() {
        return tabView;
    }

    public void resetDataLoaded() {
        dataLoaded = false;
    }

    public String getJumpUrl() {
        return tabView.getJumpUrl();
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void setWidgetNode(DXHotPoiTitleTabWidgetNode titleNode) {
        tabView.setWidgetNode(titleNode);
    }

    public void setPresenter(PoiMultiPresenter presenter) {
        tabView.setPoiPrensenter(presenter);
    }

    public void setViewData(JSONArray tabArray, JSONArray tagArray) {
        dataLoaded = true;
        tabView.setViewData(tabArray, tagArray);
    }

}
