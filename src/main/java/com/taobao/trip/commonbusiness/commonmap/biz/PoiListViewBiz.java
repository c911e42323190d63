package com.taobao.trip.commonbusiness.commonmap.biz;

import com.taobao.trip.commonbusiness.commonmap.view.CommonMapFloatLayerView;
import com.taobao.trip.commonbusiness.commonmap.view.PoiListView;
import com.zenvelix.fast.R;

/**
 * Forwards list calls to the POI list found inside the float layer view.
 */
public class PoiListViewBiz {

    private PoiListView mPoiListView;

    public PoiListViewBiz(CommonMapFloatLayerView floatLayerView) {
        if (floatLayerView != null) {
            mPoiListView = (PoiListView) floatLayerView.findViewById(R.id.ll_map_list_container);
        }
    }

    /** Shows the list of the tab at the index. */
    public void refreshPoiList(int selectIndex) {
        if (mPoiListView != null) {
            mPoiListView.refreshPoiListData(selectIndex);
        }
    }

    /** "key_card" hides the list for a card, "key_list" and "key_close_list" show it again. */
    public void switchCardMode(String mode, int selectIndex) {
        if (mPoiListView != null && mode != null) {
            mPoiListView.switchCardMode(mode, selectIndex);
        }
    }

    /** PoiListView.POI_LIST_NORMAL, POI_LIST_EXPAND or POI_LIST_COLLAPSE. */
    public int getCurrentListState() {
        return mPoiListView != null ? mPoiListView.getCurrentListState() : PoiListView.POI_LIST_NORMAL;
    }

    /** How far the list is pushed down from its top, in pixels. */
    public int getCurrentListTranslate() {
        return mPoiListView != null ? mPoiListView.getCurrentListTranslate() : 0;
    }
}
