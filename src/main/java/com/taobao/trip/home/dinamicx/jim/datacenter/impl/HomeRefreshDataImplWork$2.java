package com.taobao.trip.home.dinamicx.jim.datacenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;

import mivevan.android.uniapi.UniApi;

/**
 * 构建数据线程
 */
public class HomeRefreshDataImplWork$2 implements Runnable {
    /**
     * Builds the page model on the executor thread and hands every outcome back through
     * HomeDataCenter.post.
     */
    final HomeRefreshDataImplWork outer;
    final JSONObject responseData;
    final HomeDataCenterCallBack callback;

    @Override
    public void run() {

        try {
            // 解析数据成pageModel
            final JimHomePageModel pageModel = HomeRefreshDataImplWork.buildPageModel(outer, this.responseData);

            // onNetworkLoaded runs before callback.onFinish, inside the same posted task.
            if (pageModel != null) {
                HomeDataCenter.post(new Runnable() {
                    @Override
                    public void run() {
                        // 调用网络已加载回调
                        HomeRefreshDataImplWork$2.this.outer.onNetworkLoaded();
                        UniApi.getLogger().d("HomeMultiTaskManager", "已获取网络数据");
                        HomeRefreshDataImplWork$2.this.callback.onFinish(pageModel);
                    }
                });

                // 异步缓存
                HomeRefreshDataImplWork.cachePageData(outer,this.responseData);
            } else {
                // 调用错误的回调
                HomeDataCenter.post(new Runnable() {
                    @Override
                    public void run() {
                        // -1 means buildPageModel returned null.
                        HomeRefreshDataImplWork$2.this.callback.onFailed(-1,"data is invalid");
                    }
                });
            }
        } catch (final Throwable throwable) {
            HomeDataCenter.post(new Runnable() {
                @Override
                public void run() {
                    // -2 means building threw. The message may be null.
                    HomeRefreshDataImplWork$2.this.callback.onFailed(-2, throwable.getMessage());
                }
            });
        }
    }

    HomeRefreshDataImplWork$2(HomeRefreshDataImplWork work, JSONObject responseData, HomeDataCenterCallBack callback) {
        this.outer = work;
        this.responseData = responseData;
        this.callback = callback;
    }
}
