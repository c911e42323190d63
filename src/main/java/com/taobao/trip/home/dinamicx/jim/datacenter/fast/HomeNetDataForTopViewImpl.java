/*
 * Fetches home page data tied to the splash top view and reports it through a FetchTaskCallback.
 * fetch sends HomeDataCenter request type 6 with TriggerType.NONE, the shared context and the
 * parameters from SplashTopViewManager.getTopViewParams(). The anonymous callback then builds a
 * FetchTaskResult. Both paths use code Integer.MAX_VALUE. A failure carries errorCode and
 * errorMsg, and a success carries the model with isCache false.
 */
package com.taobao.trip.home.dinamicx.jim.datacenter.fast;

import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.datacenter.TriggerType;
import com.taobao.trip.home.dinamicx.jim.datacenter.fastbase.BaseFetchTask;
import com.taobao.trip.home.dinamicx.jim.datacenter.fastbase.FetchTaskCallback;
import com.taobao.trip.home.dinamicx.jim.datacenter.fastbase.FetchTaskResult;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;
import com.taobao.trip.splash.topview.SplashTopViewManager;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class HomeNetDataForTopViewImpl implements BaseFetchTask<JimHomePageModel> {
    private static transient ISurgeon $surgeonFlag;

    public HomeNetDataForTopViewImpl() {
    }

    @Override
    public void fetch(Bundle bundle, final FetchTaskCallback<JimHomePageModel> callback) {
        ISurgeon surgeon = $surgeonFlag;
        // Hotpatch dispatch
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, null, callback});
            return;
        }
        // The top-view parameters are read when fetch runs, so the request carries whatever
        // SplashTopViewManager holds at that moment.
        HomeDataCenter.requestData(6, TriggerType.NONE, StaticContext.getContext(), SplashTopViewManager.getInstance().getTopViewParams(), new HomeDataCenterCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "2")) {
                    surgeon1.surgeon$dispatch("2", new Object[]{this, errorCode, errorMsg});
                    return;
                }
                FetchTaskResult<JimHomePageModel> result = new FetchTaskResult<JimHomePageModel>();
                // This is the same code as on success, so a consumer must check errorCode,
                // errorMsg or the absence of data to detect a failure.
                result.code = Integer.MAX_VALUE;
                result.errorCode = errorCode;
                result.errorMsg = errorMsg;
                callback.onResult(result);
                UniApi.getLogger().d("HomeMultiTaskManager", "DATA_TYPE_REFRESH onFailed");
            }

            @Override
            public void onFinish(Object object) {
                // The cast is done before the patch check, so a patched handler gets the typed
                // model as its second argument.
                JimHomePageModel data = (JimHomePageModel) object;
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, data});
                    return;
                }
                FetchTaskResult<JimHomePageModel> result = new FetchTaskResult<JimHomePageModel>();
                // This is a network response, so isCache is cleared before the model goes into the
                // result.
                data.isCache = false;
                result.data = data;
                result.code = Integer.MAX_VALUE;
                callback.onResult(result);
                // This is logged only after the callback returns, under the same DATA_TYPE_REFRESH
                // label as the other network tasks.
                UniApi.getLogger().d("HomeMultiTaskManager", "DATA_TYPE_REFRESH onFinish");
            }
        });
    }
}
