package com.taobao.trip.home.dinamicx.jim.datacenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.dinamicx.jim.utils.JimHomePageCacheUtils;

import mivevan.android.uniapi.UniApi;

///异步缓存的数据
public class HomeRefreshDataImplWork$3 implements Runnable {
    final JSONObject responseData;

    @Override
    public void run() {
        try {
            // Cache write errors are logged and dropped; they never reach the page callback.
            JimHomePageCacheUtils.saveHomeUltronData(responseData);
        }catch (Exception e){
            UniApi.getLogger().e("HomeRefreshDataWork",e);
        }
    }

    HomeRefreshDataImplWork$3(HomeRefreshDataImplWork work, JSONObject responseData) {
        this.responseData = responseData;
    }
}
