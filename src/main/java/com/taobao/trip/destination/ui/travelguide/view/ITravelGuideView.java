package com.taobao.trip.destination.ui.travelguide.view;

import com.alibaba.fastjson.JSONObject;

/**
 * The travel guide page as its presenter drives it.
 */
public interface ITravelGuideView {
    void renderHomePageSuccessData(JSONObject data);

    void renderHomePageFailData(int errorCode, String errorMsg);

    void renderLoadMoreSuccessData(JSONObject data);

    void renderLoadMoreFailData(int errorCode, String errorMsg);
}
