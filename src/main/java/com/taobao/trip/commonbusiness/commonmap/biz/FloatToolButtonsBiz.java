package com.taobao.trip.commonbusiness.commonmap.biz;

import com.taobao.trip.commonbusiness.commonmap.view.BottomCardView;
import com.taobao.trip.commonbusiness.commonmap.view.CommonMapFloatLayerView;
import com.taobao.trip.commonbusiness.commonmap.view.PoiListView;
import com.zenvelix.fast.R;

/**
 * The tool buttons over the list and the card (locate, play, go to the highlighted place).
 */
public class FloatToolButtonsBiz {

    private PoiListView mPoiListView;
    private BottomCardView mPoiCardView;

    public FloatToolButtonsBiz(CommonMapFloatLayerView floatLayerView) {
        if (floatLayerView != null) {
            mPoiListView = (PoiListView) floatLayerView.findViewById(R.id.ll_map_list_container);
            mPoiCardView = (BottomCardView) floatLayerView.findViewById(R.id.ll_poi_card_container);
        }
    }

    /** Shows the highlight buttons while the map holds a highlighted marker, hides them otherwise. */
    public void refreshOperationBox() {
        if (mPoiListView != null) {
            mPoiListView.refreshOpeartionBox();
        }
        if (mPoiCardView != null) {
            mPoiCardView.refreshOpeartionBox();
        }
    }
}
