package com.taobao.trip.commonbusiness.crosssale.hotel;

import android.view.View;

/**
 * Told before the mini search card opens its city or date picker or runs the search, and asked
 * for the track args that the search hands on to the hotel page.
 */
public interface IMiniSearchClickCallback {

    void beforeCityClick(View view);

    void beforeDateClick(View view);

    void beforeSearchClick(View view);

    String getTrackArgs();
}
