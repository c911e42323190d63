package com.taobao.trip.commonbusiness.commonrate.interfaces;

/**
 * The callbacks its implementers receive.
 */
public interface OnActivityEventListener {

    void onFilterMaskViewClick();
}
