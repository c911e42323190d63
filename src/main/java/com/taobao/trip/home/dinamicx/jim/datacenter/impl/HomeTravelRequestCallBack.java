/*
 * Bridges the network layer's FusionCallBack to a HomeDataCenterCallBack. Failures are passed on
 * at once through HomeDataCenter.runOnMainThread with the message's error code and text. A
 * successful response is cast to a JSONObject and turned into a JimHomePageModel by
 * HomeTravelRequestImplWork.buildPageModel inside a GlobalExecutorService task. The outcome then
 * goes back through HomeDataCenter.runOnMainThread. The work reference is only passed on to
 * buildPageModel.
 */
package com.taobao.trip.home.dinamicx.jim.datacenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

public class HomeTravelRequestCallBack extends FusionCallBack {
    /**
     * May be null; every delivery checks it, so with a null callback the result is simply dropped.
     */
    final HomeDataCenterCallBack callBack;
    final HomeTravelRequestImplWork work;

    HomeTravelRequestCallBack(HomeTravelRequestImplWork work,HomeDataCenterCallBack callBack) {
        this.work=work;
        this.callBack=callBack;
    }

    @Override
    public void onFailed(final FusionMessage fusionMessage) {
        super.onFailed(fusionMessage);
        HomeDataCenter.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onFailed(fusionMessage.getErrorCode(), fusionMessage.getErrorMsg());
                }
            }
        });
    }

    /**
     * 成功回调
     *
     * @param fusionMessage
     */
    @Override
    public void onFinish(final FusionMessage fusionMessage) {
        super.onFinish(fusionMessage);
        // The cast happens before the executor task starts, so a payload that is not a JSONObject
        // throws here on the calling thread. A null payload reaches buildPageModel and comes back
        // as a failure.
        final JSONObject dataJson = (JSONObject) fusionMessage.getResponseData();
        //解析数据  放在异步线程中
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final JimHomePageModel homePageModel = HomeTravelRequestImplWork.buildPageModel(work,dataJson);
                HomeDataCenter.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            // A null model means parsing produced nothing, so it is reported as
                            // error code 0 with a fixed message instead of a finish.
                            if(homePageModel==null){
                                callBack.onFailed(0,"modelExchange error");
                            }else{
                                callBack.onFinish(homePageModel);
                            }
                        }
                    }
                });
            }
        });

    }
}
