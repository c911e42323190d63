package com.taobao.trip.commonbusiness.commonrate.adapter;

/**
 * The callbacks its implementers receive.
 */
public interface OnFilterSelectedListener {

    void onFilterSelected();
}
