/*
 * Turns one monitor event into a query string: commit fills fixed and Mtop-derived parameters,
 * copies known fields of the event JSON into p3 to p9, url and title, wraps the encoded query
 * under gokey in a small JSON object and starts a new thread with its text. The first two
 * arguments become p1 and p2 in the order BaseMonitor passes them.
 */
package com.alibaba.android.halo.monitor.sender;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.alibaba.android.halo.monitor.MonitorFactory;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.intf.Mtop;

import app.util.JsonObjectFactory;

public class ArmsMonitorSenderAdapter implements MonitorFactory.SenderAdapter {

    private Context context;

    public ArmsMonitorSenderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void commit(String identifyId, String indexKey, String jsonMsg) {
        Context context = this.context;
        // Without a context the event is dropped after a debug log, before any Mtop lookup.
        if (context == null) {
            Log.d("ArmsMonitorAdapter", "请先初始化或者传入context ");
            return;
        }

        // Parsing '?' gives an empty base, so the built string is just '?' followed by the encoded
        // parameters.
        Uri.Builder builder = Uri.parse("?").buildUpon();
        builder.appendQueryParameter("p1", identifyId)
                .appendQueryParameter("p2", indexKey)
                .appendQueryParameter("type", "action")
                .appendQueryParameter("app_version", Mtop.instance(context).getMtopConfig().appVersion)
                .appendQueryParameter("sdk_version", "1.0.0")
                .appendQueryParameter("uid", Mtop.instance(context).getUserId()) //这里是userID
                .appendQueryParameter("sid", Mtop.instance(context).getSid())
                .appendQueryParameter("device_id", Mtop.instance(context).getDeviceId())
                .appendQueryParameter("ua", Mtop.instance(context).getTtid())
                .appendQueryParameter("env", "pre")
                .appendQueryParameter("pid", Mtop.instance(context).getMtopConfig().appKey);


        // A parse failure is printed and a null result skipped; either way the event still goes
        // out with only the base parameters.
        try {
            JSONObject jsonObject = JSON.parseObject(jsonMsg);
            if (null != jsonObject) {
                builder.appendQueryParameter("p3", jsonObject.getString("action"))
                        .appendQueryParameter("p4", jsonObject.getString("type"))
                        .appendQueryParameter("p5", jsonObject.getString("status"))
                        .appendQueryParameter("p6", jsonObject.getString("code"))
                        .appendQueryParameter("p7", jsonObject.getString("description"))
                        .appendQueryParameter("p8", jsonObject.getString("duration"))
                        .appendQueryParameter("p9", jsonObject.getString("traceid"))
                        .appendQueryParameter("url", jsonObject.getString("page"))
                        .appendQueryParameter("title", jsonObject.getString("page"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject logJson = JsonObjectFactory.createTwoEntryJson("gmkey", "OTHER", "logtype", "2");

        // The whole encoded query, leading '?' included, travels as the gokey value.
        logJson.put("gokey", builder.build().toString());

        final String str = logJson.toJSONString();

        // commit returns right after starting the thread, so the work of ArmsMonitorSender$1 runs
        // off the caller's thread.
        new Thread(new ArmsMonitorSender$1(str)).start();
    }
}
