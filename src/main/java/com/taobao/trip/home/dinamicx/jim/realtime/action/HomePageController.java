package com.taobao.trip.home.dinamicx.jim.realtime.action;

/**
 * What a real-time update may ask the home page to do.
 */
public interface HomePageController {
    void doRefreshAction();

    void doScrollToLocationAction(String id);
}
