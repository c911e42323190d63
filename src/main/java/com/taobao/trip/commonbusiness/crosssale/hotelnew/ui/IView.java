package com.taobao.trip.commonbusiness.crosssale.hotelnew.ui;

import com.taobao.trip.commonbusiness.crosssale.hotelnew.net.HotelCrossPagResourcesNet;

/**
 * Shows the hotel cross-sale card; null data hides it.
 */
public interface IView {

    void renderView(HotelCrossPagResourcesNet.HotelCrossPageData pageData);
}
