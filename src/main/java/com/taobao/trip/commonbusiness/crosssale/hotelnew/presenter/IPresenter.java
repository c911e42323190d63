package com.taobao.trip.commonbusiness.crosssale.hotelnew.presenter;

import com.taobao.trip.commonbusiness.crosssale.hotelnew.net.RequestParams;

/**
 * Loads the hotel cross-sale card of an order.
 */
public interface IPresenter {

    void fetchData(RequestParams requestParams);
}
