/*
 * Reports manual exposure events off the calling thread. A static initializer starts a dedicated
 * HandlerThread and binds a Handler to its looper. manualExposureView posts a task that calls
 * trackExposure only if pageName is non-empty, the duration is at least 500 ms and pageName has
 * exactly four dot-separated parts. Any throwable inside the task is caught and logged.
 */
package com.taobao.trip.commonbusiness.guesslikev2.extentions.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Set;

public class JimManualExposureUtils {

    private static HandlerThread logThread = new HandlerThread("jim.manualExposure");
    private static Handler handler;

    static {
        // The thread must be started before getLooper, which otherwise has no looper to return.
        logThread.start();
        handler = new Handler(logThread.getLooper());
    }

    public static void manualExposureView(final String spm, final String pageName, final long duration, final JSONObject args) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 如果整个时间大于等于500ms，则认为是一次有效曝光事件，
                        if (!TextUtils.isEmpty(pageName) && duration >= 500) {
                            // Example: "a.b.c.d" splits into four parts, and "c" (index 2) is
                            // passed to trackExposure.
                            String[] pageInfo = pageName.split("\\.");
                            if (pageInfo != null && pageInfo.length == 4) {
                                String pageSpm = "Page_" + spm;
                                HashMap<String, String> exposureArgs = new HashMap<>();
                                if (null != args && args.size() > 0) {
                                    Set<String> keySet = args.keySet();
                                    for (String s : keySet) {
                                        // Each JSON value is copied as a string so that the
                                        // tracker gets a plain string map.
                                        exposureArgs.put(s, args.getString(s));
                                    }
                                }
                                UniApi.g().trackExposure(pageName, pageSpm, pageInfo[2], exposureArgs);
                            }
                        }
                        // Logged whenever no exception occurs, even when the checks above skipped
                        // tracking.
                        UniApi.c().d("HomeManualExposure", spm + "手动曝光成功");
                    } catch (Throwable t) {
                        //曝光失败，不影响业务
                        UniApi.c().e("HomeManualExposure", t);
                    }
                }
            });
        }
    }
}
