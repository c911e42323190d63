package com.taobao.trip.commonbusiness.commonmap.biz;

/**
 * The callbacks its implementers receive.
 */
public interface OnPoiListNoDataCallback {

    void onListHasData();

    void onListNoData();
}
