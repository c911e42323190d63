package com.taobao.trip.usercenter.commoninfos.passenger.factory.model;

import com.alibaba.fastjson.JSONObject;

/**
 * A view of the passenger edit board, built from its JSON config.
 */
public interface BoardView {
    /**
     * Applies the config; false when the config cannot be shown.
     */
    boolean init(JSONObject config);

    void show(boolean show);
}
