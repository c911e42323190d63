package com.taobao.trip.crossbusiness.flight.ui;

import com.taobao.trip.crossbusiness.flight.model.bean.FlightListItemData;

import java.util.List;

/**
 * The flight list screen as its presenter drives it.
 */
public interface IFlightListView {
    /** The rows shown now. */
    List<FlightListItemData> getData();

    void processNetData(List<FlightListItemData> data);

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
