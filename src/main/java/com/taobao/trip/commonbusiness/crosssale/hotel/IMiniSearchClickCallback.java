package com.taobao.trip.commonbusiness.crosssale.hotel;

import android.view.View;

/**
 * Told before the mini search card opens its city or date picker.
 */
public interface IMiniSearchClickCallback {

    void beforeCityClick(View view);

    void beforeDateClick(View view);
}
