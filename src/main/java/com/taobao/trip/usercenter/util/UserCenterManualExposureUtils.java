/*
 * Uploads manual exposure events off the calling thread. manualExposureView posts a task to one
 * background HandlerThread, which is started when the class loads, and that task filters, converts
 * and uploads the event. Because a single looper serves all posts, tasks run one at a time in the
 * order they were posted. Any Throwable from a task is caught and passed to UniApi.c().e, so the
 * thread keeps running.
 */
package com.taobao.trip.usercenter.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;

/**
 * ==========================
 * *曝光上传统计
 * ===========================
 */
public class UserCenterManualExposureUtils {

    private static HandlerThread logThread = new HandlerThread("usercenter.manualExposure");

    private static Handler handler;

    static {
        logThread.start();
        handler = new Handler(logThread.getLooper());
    }


    private static  void exposureViewTask( String spm, long visibleTime, JSONObject  args) {
        // Exposures shorter than 500 ms, or without an spm, are dropped with no upload.
        if (TextUtils.isEmpty(spm)||visibleTime<500){//曝光时间
            return;
        }
        // The spm must have exactly four dot-separated parts, such as "181.mine.3.order". Its
        // third part ("3") is passed as a separate argument, together with the fixed page name
        // "MyTrip_Index".
        String[] spmD = spm.split("\\.");
        if (spmD == null || spmD.length != 4) {
            return;
        }
        HashMap<String, String> paramMap = new HashMap<String, String>();
        if (args != null && args.size() > 0) {
            for (String key : args.keySet()) {
                paramMap.put(key, args.getString(key));
            }
        }
         UniApi.g().trackExposure(spm, "MyTrip_Index", spmD[2], paramMap);

    }

    public static void manualExposureView(final String spm, final long duration, final JSONObject args) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            exposureViewTask(spm, duration,args);
                            // This runs whenever exposureViewTask returns normally, including when
                            // it returned early without uploading.
                            UniApi.c().d("HomeManualExposure", spm + "手动曝光成功");
                        } catch (Throwable e) {
                            UniApi.c().e("HomeManualExposure", e);
                        }
                    }
                });
            }
        }

}
