package com.taobao.trip.destination.ui.around;

import com.alibaba.fastjson.JSONObject;

/**
 * The nearby page as its presenter drives it.
 */
public interface INearbyView {
    void renderNearbyPageSuccessData(JSONObject data);

    void renderNearbyPageFailData(int errorCode, String errorMsg);

    void renderLoadMoreSuccessData(JSONObject data);

    void renderLoadMoreFailData(int errorCode, String errorMsg);
}
