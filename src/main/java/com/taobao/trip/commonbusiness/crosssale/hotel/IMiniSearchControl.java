/*
 * Lets a page drive the mini search card: render it from a config, set its city or stay, and pass
 * activity results to it.
 */
package com.taobao.trip.commonbusiness.crosssale.hotel;

import android.content.Intent;

/**
 * The callbacks its implementers receive.
 */
public interface IMiniSearchControl {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void renderView(HotelMiniSearchConfig config);

    void setCity(String cityName, String cityCode, boolean isAbroad);

    void setDate(Long checkIn, Long checkOut);
}
