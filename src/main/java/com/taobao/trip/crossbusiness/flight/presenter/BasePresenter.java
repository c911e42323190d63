package com.taobao.trip.crossbusiness.flight.presenter;

import mivevan.android.fusion.FusionMessage;

/**
 * Presenter of the flight list shown inside the traffic pages.
 */
public interface BasePresenter {
    /** The url the list data is requested from. */
    String getRequestUrl();

    void onFlightListResponse(FusionMessage message);

    void setView(Object view);
}
