package com.taobao.trip.crossbusiness.flight.ui;

import com.taobao.trip.crossbusiness.flight.model.bean.FlightListData;

/**
 * The flight list screen as its presenter drives it.
 */
public interface IFlightListView {
    FlightListData getData();

    void processNetData(FlightListData data);

    void showLoading();

    void dismissLoading();

    void clearCurrentShowData();

    void showErrorView(String message);

    void hideErrorView();

    void showNoResult(String message);

    void hideNoResult();

    void notifyRefreshData();

    /** state: 1 ascending, -1 descending, 0 not sorted by time. */
    void updateSortByTimeView(int state);

    /** state: 1 ascending, -1 descending, 0 not sorted by price. */
    void updateSortByPriceView(int state);

    void openPage(String url);
}
