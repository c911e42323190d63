/*
 * Loads the cached home page model synchronously on the caller's thread, marks it as cached and
 * hands it to back.onFinish. A null callback returns before the cache is read. An empty cache
 * gives no callback, and an exception from the read or from onFinish is only logged.
 */
package com.taobao.trip.home.dinamicx.jim.datacenter.impl;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataWorker;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;
import com.taobao.trip.home.dinamicx.jim.utils.JimHomePageCacheUtils;

import mivevan.android.uniapi.UniApi;

public class HomeInitDataImplInUIThreadWork implements HomeDataWorker<JimHomePageModel> {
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
        try {
            JimHomePageModel result = JimHomePageCacheUtils.getHomeDataCache();
            if (result != null) {
                //从缓存中取到的数据
                result.isCache = true;
                back.onFinish(result);
            }
        } catch (Exception e) {
            UniApi.getLogger().e("HomeInitDataImplInUIThreadWork", "getHomeDataCache error");
        }

    }
}
