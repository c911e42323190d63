/*
 * Task that starts one ad load on a custom adapter, using the request, load type, slot index,
 * start time and attempt captured when the task was built, and passes the owning AdLoader as the
 * last argument to loadAd. Any exception from the adapter is caught here, reported through
 * EventReporter as load error 49014 and printed, so it does not reach the thread running the task.
 */
package com.bytedance.msdk.core.throttle;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.custom.adapter.load.base.CustomAdLoader;
import com.bytedance.msdk.core.config.AdSetting;
import com.bytedance.msdk.report.EventReporter;

class LoadAdRunnable implements Runnable {
    final AdLoader owner;
    final CustomAdLoader adapter;
    final Context context;
    final AdSetting request;
    final int loadType;
    final int slotIndex;
    final long startTime;
    final int attempt;

    LoadAdRunnable(AdLoader owner, CustomAdLoader adapter, Context context, AdSetting request, int loadType, int slotIndex, long startTime, int attempt) {
        this.owner = owner;
        this.adapter = adapter;
        this.context = context;
        this.request = request;
        this.loadType = loadType;
        this.slotIndex = slotIndex;
        this.startTime = startTime;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        try {
            // The extra load data is built by buildLoadExtra when the task runs, not when it is
            // created.
            adapter.loadAd(context, owner.adInfo, request, owner.buildLoadExtra(loadType, slotIndex, request, startTime), owner.adapterConfig, attempt, owner);
        } catch (Exception e) {
            EventReporter.reportLoadError("",owner.requestId, owner.adInfo, request, new AdError(49014, "自定义Adapter 加载广告内部错误 " + e.getClass().getName()));
            e.printStackTrace();
        }
    }
}
