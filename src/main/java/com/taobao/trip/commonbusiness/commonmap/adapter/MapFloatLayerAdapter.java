/*
 * Binds a map UI data model to a floating layer view. The constructor looks up the POI list,
 * bottom tab bar and shadow child views once, and setFloatLayerData later pushes each new model
 * into them. When the model has markers, the tab bar is set up first and then the list is filled.
 * The list refresh reads the tab bar's selected position, so the bar must hold its data before the
 * list is refreshed. When the model has no markers, only the list is updated.
 */
package com.taobao.trip.commonbusiness.commonmap.adapter;

import android.content.Context;
import android.view.View;

import com.zenvelix.fast.R;
import com.taobao.trip.commonbusiness.commonmap.model.MapUIDataModel;
import com.taobao.trip.commonbusiness.commonmap.view.BottomTabBar;
import com.taobao.trip.commonbusiness.commonmap.view.CommonMapFloatLayerView;
import com.taobao.trip.commonbusiness.commonmap.view.PoiListView;
import com.taobao.trip.commonbusiness.utils.CollectionUtils;

/**
 * Name  com.taobao.trip.commonbusiness.commonmap.adapter.MapFloatLayerAdapter
 */
public class MapFloatLayerAdapter {
    private MapUIDataModel mUIDataModel;
    private CommonMapFloatLayerView mLayerView;
    private Context mContext;
    private PoiListView mPoiListView;
    private BottomTabBar mBottomTabBar;
    private View mShadow;
    public MapFloatLayerAdapter(Context context, CommonMapFloatLayerView commonMapContentView) {
        // A null argument only prints a stack trace and construction goes on. With a null layer
        // view, the three child views stay unset.
        if (commonMapContentView == null || context == null){
            try {
                throw new Exception("浮层View与Context都不能为空！");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mLayerView = commonMapContentView;
        mContext = context;
        if (mLayerView != null){
            mPoiListView = (PoiListView) mLayerView.findViewById(R.id.ll_map_list_container);
            mBottomTabBar = (BottomTabBar) mLayerView.findViewById(R.id.btb_bottom_tab_bar_container);
            mShadow =  mLayerView.findViewById(R.id.tv_map_float_layer_shadow);
        }
    }

    /**
     * The model is stored even when null, and a null model then updates nothing. An empty marker
     * list skips the tab bar setup and forces a list refresh against whatever tab the bar already
     * has selected.
     */
    public void setFloatLayerData(MapUIDataModel mapUIDataModel, boolean selectFirstTab){
        this.mUIDataModel = mapUIDataModel;
        if (mapUIDataModel == null){
            return;
        }
        if (CollectionUtils.isEmpty(mUIDataModel.poiMapMarkerList)){
            updatePoiList(true);
            return;
        }
        initBottomTabBar();
        updatePoiList(selectFirstTab);
    }

    private void initBottomTabBar() {
        // The bar and shadow show only when there is at least one tab item. INVISIBLE keeps their
        // layout space.
        if (mUIDataModel != null && mUIDataModel.bottomTabBarData != null && CollectionUtils.isNotEmpty(mUIDataModel.bottomTabBarData.itemList)){
            mBottomTabBar.setVisibility(View.VISIBLE);
            mShadow.setVisibility(View.VISIBLE);
        }else {
            mBottomTabBar.setVisibility(View.INVISIBLE);
            mShadow.setVisibility(View.INVISIBLE);
        }
        // The bar receives the tab data whether it is shown or hidden.
        mBottomTabBar.setBarData(mUIDataModel.bottomTabBarData);
    }

    /**
     * 刷新列表数据
     */
    private void updatePoiList(boolean selectFirstTab) {
        mPoiListView.setListData(mUIDataModel.poiListViewBeanList);

        if(selectFirstTab){
            // Passes the current tab position so the list shows that tab's entries.
            mPoiListView.refreshPoiListData(mBottomTabBar.getSelectedPosition()); //自动更新一次
        }
    }

}
