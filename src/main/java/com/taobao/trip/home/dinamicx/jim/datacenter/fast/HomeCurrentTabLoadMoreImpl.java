/*
 * Fetches home data through HomeDataCenter request type 3 with TriggerType.GuesslikeLoadMore and
 * the shared context, and reports it through a FetchTaskCallback. The anonymous callback converts
 * the reply into a FetchTaskResult. Success and failure both carry code Integer.MAX_VALUE. A
 * failure adds errorCode and errorMsg without data, and a success adds the model with isCache set
 * to false.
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

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class HomeCurrentTabLoadMoreImpl implements BaseFetchTask<JimHomePageModel> {
    private static transient ISurgeon $surgeonFlag;

    public HomeCurrentTabLoadMoreImpl() {
    }

    @Override
    public void fetch(Bundle bundle, final FetchTaskCallback<JimHomePageModel> callback) {
        ISurgeon surgeon = $surgeonFlag;
        // Hotpatch dispatch
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, null, callback});
            return;
        }
        // Passes the shared Context from StaticContext and no extra parameters; the callback below
        // is the only path back to the caller.
        HomeDataCenter.requestData(3, TriggerType.GuesslikeLoadMore, StaticContext.getContext(), null, new HomeDataCenterCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "2")) {
                    surgeon1.surgeon$dispatch("2", new Object[]{this, errorCode, errorMsg});
                    return;
                }
                FetchTaskResult<JimHomePageModel> result = new FetchTaskResult<JimHomePageModel>();
                // Integer.MAX_VALUE is used on both paths, so the code alone does not signal
                // success; errorCode and errorMsg do.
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
                // Marks the model as freshly fetched, the opposite of the cache task, before it is
                // stored in the result.
                data.isCache = false;
                result.data = data;
                result.code = Integer.MAX_VALUE;
                callback.onResult(result);
                // The log line reuses the DATA_TYPE_REFRESH label shared with the other network
                // tasks.
                UniApi.getLogger().d("HomeMultiTaskManager", "DATA_TYPE_REFRESH onFinish");
            }
        });
    }
}
