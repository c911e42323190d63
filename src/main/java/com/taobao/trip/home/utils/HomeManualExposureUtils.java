/*
 * Sends exposure events from a dedicated background thread. postExposure queues work on that
 * thread's handler. The queued task calls reportExposure, which drops short or malformed events,
 * copies the params into a string map and passes them to the user tracker with the current page
 * name.
 */
package com.taobao.trip.home.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.ut.PageNameGeter;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Set;

import app.util.StringBuilderFactory2;

/**
 * 通过手动上报的方式进行曝光
 */
public class HomeManualExposureUtils {
    /**
     * Started in the static block, so the looper exists before any post. The thread runs for the
     * life of the process.
     */
    private static HandlerThread thread = new HandlerThread("home.manualExposure");
    private static Handler handler = null;

    static {
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void postExposure(final String spm, final long duration, final JSONObject params) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        reportExposure(spm, duration, params);
                        UniApi.getLogger().d("HomeManualExposure", spm + "手动曝光成功");
                    } catch (Throwable e) {
                        UniApi.getLogger().e("HomeManualExposure", e);
                    }
                }
            });
        }
    }

    static void reportExposure(String spm, long duration, JSONObject params) {
        // Events with an empty spm or a duration below 500 are not sent.
        if (TextUtils.isEmpty(spm) || duration < 500) {
            return;
        }

        String[] vars = spm.split("\\.");
        // Only spm values with four dot-separated parts count. "a.b.c.d" sends "c" as the third
        // argument, while "a.b.c." splits into three parts because trailing empty strings are
        // dropped, so it is skipped.
        if (vars != null && vars.length == 4) {
            HashMap<String, String> arg = new HashMap<>();
            if (params != null && params.size() > 0) {
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    // Each value is read with getString, so non-string JSON values are sent in
                    // their string form.
                    arg.put(key, params.getString(key));
                }
            }
            UniApi.getUserTracker().trackExposure(spm, StringBuilderFactory2.newBuilder("Page_").append(PageNameGeter.getPageName()).toString(), vars[2], arg);
        }
    }
}
