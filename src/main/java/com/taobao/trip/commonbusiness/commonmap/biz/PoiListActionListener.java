/*
 * Callbacks from the POI list, sent when its state changes or a row is tapped.
 */
package com.taobao.trip.commonbusiness.commonmap.biz;

import com.taobao.trip.commonbusiness.commonmap.model.PoiListViewBean;

/**
 * The callbacks its implementers receive.
 */
public interface PoiListActionListener {

    void onListStateChange(int state);

    /**
     * The bean is the tapped row's own data, markerIndex included.
     */
    void onListViewItemClick(PoiListViewBean.PoiListItemBean bean);
}
