package com.taobao.trip.home.view.bottomoverlay;

import android.content.Context;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;

/**
 * One kind of float over the bottom of the home page (login, location permission, AI ask).
 */
public interface FloatHandler {
    boolean canShow(JSONObject floatObject);

    void show(Context context, JSONObject floatObject, FrameLayout container);
}
