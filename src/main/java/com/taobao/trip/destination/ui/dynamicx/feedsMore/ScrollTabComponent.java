/*
 * Wraps a tab indicator layout as a view component and feeds it a JSON array of tabs, either from
 * the component framework through bindData or directly through setTabData. Data passed to
 * setTabData overrides the next bindData once, unless clearPendingData is called first.
 */
package com.taobao.trip.destination.ui.dynamicx.feedsMore;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.taobao.trip.destination.ui.dynamicx.ViewComponent;
import com.taobao.trip.destination.ui.dynamicx.view.ZenvelixDTIndicatorLayout;

public class ScrollTabComponent extends ViewComponent {

    /**
     * Held statically. create sets it and destroy clears it; initView builds the layout from
     * the context of its own instance.
     */
    private static Context appContext;

    private JSONArray tabData;

    private JSONArray pendingData;

    private ZenvelixDTIndicatorLayout indicatorLayout;

    /**
     * The id argument is not stored.
     */
    private ScrollTabComponent(Context context, String id) {
        super(context);
    }

    public static ScrollTabComponent create(Context context, String id) {
        appContext = context;
        return new ScrollTabComponent(context, id);
    }

    @Override
    public void destroy(){
        appContext = null;
    }

    @Override
    public Object getData() {
        return tabData;
    }

    @Override
    public View getView() {
        return indicatorLayout;
    }

    @Override
    public void initView(){
        // bindData and setTabData both use this layout, so initView must run before either.
        indicatorLayout = new ZenvelixDTIndicatorLayout(context);
    }

    @Override
    public void bindData(Object data){
        tabData = (JSONArray) data;
        if(pendingData!=null){
            tabData = pendingData;
            pendingData = null;
        }
        indicatorLayout.setData(tabData);
    }


    public void clearPendingData(){
        pendingData = null;
    }

    /**
     * Shows the tabs at once and also keeps them pending, so the next bindData shows these instead
     * of its own data.
     */
    public void setTabData(JSONArray data) {
        pendingData = data;
        tabData = data;
        indicatorLayout.setData(tabData);
    }

}
