package com.taobao.trip.ultronbusiness.orderlist;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.ultron.datamodel.imp.DMContext;

/**
 * The order list screen as its presenter and controllers drive it.
 */
public interface OrderListView {

    void showLoading();

    void hideLoading();

    /** Opens the page the server named after a failed action. */
    void jumpErrorUrl(String url);

    void scrollToTop();

    /** Shows a first page: parses the response into dmContext and replaces the list. */
    void setNetSuccessData(JSONObject response, DMContext dmContext);

    /** Parses a further page (or one refreshed order) into dmContext and adds it to the list. */
    void addNetSuccessData(JSONObject response, DMContext dmContext);

    void enableLoadMore(boolean enable);

    /** Ends the running load-more. */
    void setLoadMoreFalse();

    void showCacheDialog(String message);

    void showNetErrorView();

    void showCommonErrorView();

    void showSearchView(boolean show);
}
