package com.taobao.trip.ultronbusiness.orderlist;

/**
 * The order list screen as its presenter and controllers drive it.
 */
public interface OrderListView {

    void showLoading();

    void hideLoading();

    /** Opens the page the server named after a failed action. */
    void jumpErrorUrl(String url);
}
