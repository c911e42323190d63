/*
 * Reads the cached home page model on the shared executor and delivers it on the UI thread via
 * HomeDataCenter.runOnUiThread. doWork returns at once, after checking the callback for null
 * before any work is scheduled. A null cache produces no callback. Unlike the UI-thread variant,
 * there is no try/catch, so an exception from the cache read or from onFinish is not caught here.
 */
package com.taobao.trip.home.dinamicx.jim.datacenter.impl;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataWorker;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;
import com.taobao.trip.home.dinamicx.jim.utils.JimHomePageCacheUtils;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.uniapi.UniApi;

public class HomeInitDataInWorkThreadWork implements HomeDataWorker<JimHomePageModel> {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void doWork(Context context, Object parcameter, HomeDataCenterCallBack<JimHomePageModel> back) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context, parcameter, back});
            return;
        }
        if (back == null) {
            return;
        }
        // The cache read runs on an executor job, so the calling thread is not blocked by it.
        GlobalExecutorService.getInstance().execute(new Runnable() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void run() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                final JimHomePageModel result = JimHomePageCacheUtils.getHomeDataCache();
                if (result != null) {
                    //从缓存中取到的数据
                    result.isCache = true;
                    // isCache is set on the worker thread before posting, so the UI-side callback
                    // already sees it as true.
                    HomeDataCenter.runOnUiThread(new Runnable() {
                        private static transient ISurgeon $surgeonFlag;

                        @Override
                        public void run() {
                            if (InstrumentAPI.support($surgeonFlag, "1")) {
                                $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                                return;
                            }
                            UniApi.getLogger().d("HomeMultiTaskManager", "已获取缓存数据");
                            // back was null-checked in doWork before scheduling, so it is non-null
                            // here.
                            back.onFinish(result);
                        }
                    });
                }
            }
        });
    }
}
