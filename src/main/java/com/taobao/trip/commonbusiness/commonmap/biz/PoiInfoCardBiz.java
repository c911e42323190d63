package com.taobao.trip.commonbusiness.commonmap.biz;

import android.view.View;

import com.taobao.trip.commonbusiness.commonmap.adapter.BaseBottomCardAdapter;
import com.taobao.trip.commonbusiness.commonmap.adapter.HotelCardAdapter;
import com.taobao.trip.commonbusiness.commonmap.adapter.JourneyCardAdapter;
import com.taobao.trip.commonbusiness.commonmap.adapter.PoiCardAdapter;
import com.taobao.trip.commonbusiness.commonmap.model.JourneyCardDataModel;
import com.taobao.trip.commonbusiness.commonmap.model.PoiListViewBean;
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
    private BaseBottomCardAdapter mAdapter;

    public PoiInfoCardBiz(CommonMapFloatLayerView floatLayerView) {
        if (floatLayerView != null) {
            mPoiCardView = (BottomCardView) floatLayerView.findViewById(R.id.ll_poi_card_container);
        }
        // No card shows until a marker or a list item is picked.
        hideCard();
    }

    /** Shows the card of the POI: a hotel's card for hotels, the POI card otherwise. */
    public void showPoiCard(PoiListViewBean.PoiListItemBean bean) {
        if (mPoiCardView == null || bean == null) {
            return;
        }
        boolean hotel = "hotel".equals(bean.poiType) || "酒店".equals(bean.poiType);
        if (hotel ? !(mAdapter instanceof HotelCardAdapter) : !(mAdapter instanceof PoiCardAdapter)) {
            mAdapter = hotel ? new HotelCardAdapter(mPoiCardView.getContext()) : new PoiCardAdapter(mPoiCardView.getContext());
            mPoiCardView.setCardAdapter(mAdapter);
        }
        mAdapter.bindData(bean);
        mPoiCardView.refreshOpeartionBox();
        mPoiCardView.setVisibility(View.VISIBLE);
    }

    /** Shows the journey card; the listener hears which plan or day is picked. */
    public void showJourneyCard(JourneyCardDataModel model, JourneyCardChangeListener listener) {
        if (mPoiCardView == null || model == null) {
            return;
        }
        mAdapter = new JourneyCardAdapter(mPoiCardView.getContext(), listener);
        mPoiCardView.setCardAdapter(mAdapter);
        mAdapter.bindData(model);
        mPoiCardView.setVisibility(View.VISIBLE);
    }

    public void hideCard() {
        if (mPoiCardView != null) {
            mPoiCardView.setVisibility(View.GONE);
        }
    }

    public boolean isCardShowing() {
        return mPoiCardView != null && mPoiCardView.getVisibility() == View.VISIBLE;
    }
}
