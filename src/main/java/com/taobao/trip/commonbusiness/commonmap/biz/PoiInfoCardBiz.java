package com.taobao.trip.commonbusiness.commonmap.biz;

import com.taobao.trip.commonbusiness.commonmap.view.BottomCardView;
import com.taobao.trip.commonbusiness.commonmap.view.CommonMapFloatLayerView;
import com.zenvelix.fast.R;

/**
 * The POI and journey cards at the bottom of the common map, found inside the float layer view.
 */
public class PoiInfoCardBiz {

    /** Told which journey type or day the user picked on a journey card. */
    public interface JourneyCardChangeListener {
        void onTypeChange(int index);
    }

    private BottomCardView mPoiCardView;

    public PoiInfoCardBiz(CommonMapFloatLayerView floatLayerView) {
        if (floatLayerView != null) {
            mPoiCardView = (BottomCardView) floatLayerView.findViewById(R.id.ll_poi_card_container);
        }
    }
}
