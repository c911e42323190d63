/*
 * Reads the home page model through the cache path of HomeDataCenter and reports it through a
 * FetchTaskCallback. fetch issues request type 5 with TriggerType.CACHE and no context or extra
 * parameters. The anonymous HomeDataCenterCallBack then wraps either the model or the error into a
 * FetchTaskResult. Both outcomes use code 0, so a consumer tells them apart by data versus
 * errorCode and errorMsg.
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

import mivevan.android.uniapi.UniApi;

public class HomeCacheDataImpl implements BaseFetchTask<JimHomePageModel> {
    private static transient ISurgeon $surgeonFlag;

    public HomeCacheDataImpl() {
    }

    @Override
    public void fetch(Bundle bundle, final FetchTaskCallback<JimHomePageModel> callback) {
        ISurgeon surgeon = $surgeonFlag;
        // Hotpatch dispatch
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, null, callback});
            return;
        }
        // No Context and no extra parameters are passed here, unlike the network tasks in this
        // package, which pass StaticContext.getContext().
        HomeDataCenter.requestData(5, TriggerType.CACHE, null, null, new HomeDataCenterCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "2")) {
                    surgeon1.surgeon$dispatch("2", new Object[]{this, errorCode, errorMsg});
                    return;
                }
                FetchTaskResult<JimHomePageModel> result = new FetchTaskResult<JimHomePageModel>();
                // This is the same code 0 as the success path, so only errorCode and errorMsg mark
                // this result as a failure.
                result.code = 0;
                result.errorCode = errorCode;
                result.errorMsg = errorMsg;
                callback.onResult(result);
                UniApi.getLogger().d("HomeMultiTaskManager", "DATA_TYPE_FAST_INIT onFailed");
            }

            @Override
            public void onFinish(Object object) {
                // The cast happens before the patch check, so a patched handler receives the
                // already typed model.
                JimHomePageModel data = (JimHomePageModel) object;
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "1")) {
                    surgeon1.surgeon$dispatch("1", new Object[]{this, data});
                    return;
                }
                FetchTaskResult<JimHomePageModel> result = new FetchTaskResult<JimHomePageModel>();
                // This flags the model as coming from the cache; the network tasks in this package
                // set the same flag to false.
                data.isCache = true;
                result.data = data;
                result.code = 0;
                // The result is delivered before the debug log line, so logging never delays the
                // consumer.
                callback.onResult(result);
                UniApi.getLogger().d("HomeMultiTaskManager", "DATA_TYPE_FAST_INIT onFinish");
            }
        });
    }
}
