package com.taobao.trip.commonbusiness.commonmap.biz;

/**
 * The callbacks its implementers receive.
 */
public interface OnPoiCardCloseListener {

    void onPoiCardClose();
}
