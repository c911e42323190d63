package com.taobao.trip.flutter.utils;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.context.StaticContext;

/**
 * Sends app events to the Flutter pages. No Flutter engine runs in this build, so an event goes
 * out as an in-app broadcast: the action is the event name, the extra "data" the payload as JSON.
 */
public class FlutterUtil {

    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_STICKY = "sticky";

    public static void fbroadcast(String event, boolean sticky, JSONObject data) {
        Context context = StaticContext.context();
        if (context == null || event == null) {
            return;
        }
        Intent intent = new Intent(event);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_STICKY, sticky);
        intent.putExtra(EXTRA_DATA, data == null ? null : data.toJSONString());
        context.sendBroadcast(intent);
    }
}
