/*
 * Runs the launch-time home preload and reports it through a FetchTaskCallback. It first marks the
 * poplayer helper's request start, then asks HomeDataCenter for type 2 with
 * TriggerType.PreloadHomeOnLaunch and turns the answer into a FetchTaskResult with code 100. On
 * success it marks the request end, flags the model as not cached, hands the model to the
 * callback, and then may pre-render the h5 poplayer. A failure carries the error code and message
 * with no data.
 */
package com.taobao.trip.home.dinamicx.jim.datacenter.fast;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.datacenter.TriggerType;
import com.taobao.trip.home.dinamicx.jim.datacenter.fastbase.BaseFetchTask;
import com.taobao.trip.home.dinamicx.jim.datacenter.fastbase.FetchTaskCallback;
import com.taobao.trip.home.dinamicx.jim.datacenter.fastbase.FetchTaskResult;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;
import com.taobao.trip.home.view.h5poplayer.HomeH5PoplayerHelper;

import mivevan.android.context.StaticContext;
import mivevan.android.poplayer.PoplayerFactory;
import mivevan.android.uniapi.UniApi;

public class HomeNetDataImpl implements BaseFetchTask<JimHomePageModel> {
    private static transient ISurgeon $surgeonFlag;

    public HomeNetDataImpl() {
    }

    @Override
    public void fetch(Bundle bundle, final FetchTaskCallback<JimHomePageModel> callback) {
        ISurgeon surgeon = $surgeonFlag;
        // Hotpatch dispatch
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, null, callback});
            return;
        }
        // Tells the poplayer helper the preload has started. The matching markMtopEnd is
        // called only from onFinish, never from onFailed.
        HomeH5PoplayerHelper.getInstance().markMtopStart();
        // Request type 2 is sent with TriggerType.PreloadHomeOnLaunch, the shared context and no
        // extra parameters; the callback below settles the result.
        HomeDataCenter.requestData(2, TriggerType.PreloadHomeOnLaunch, StaticContext.getContext(), null,
                new HomeDataCenterCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ISurgeon surgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(surgeon1, "2")) {
                    surgeon1.surgeon$dispatch("2", new Object[]{this, errorCode, errorMsg});
                    return;
                }
                FetchTaskResult<JimHomePageModel> result = new FetchTaskResult<JimHomePageModel>();
                // Code 100 is shared with the success path, so a failure shows only through
                // errorCode and errorMsg.
                result.code = 100;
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
                // This is marked before the result is delivered, so the poplayer helper already
                // sees the request as ended when the callback runs.
                HomeH5PoplayerHelper.getInstance().markMtopEnd();
                FetchTaskResult<JimHomePageModel> result = new FetchTaskResult<JimHomePageModel>();
                // The model came from the network, so isCache is cleared before it is stored in
                // the result.
                data.isCache = false;
                result.data = data;
                result.code = 100;
                callback.onResult(result);
                if (result.data != null) {
                    // Reads the common JSON block of the delivered model to decide whether to
                    // pre-render.
                    JSONObject common = result.data.common;
                    // Pre-render runs only after the consumer has the result. It also requires the
                    // common block to hold the h5 poplayer key and poplayerMode to be exactly
                    // 1. A null common block skips it.
                    if (common != null && common.containsKey("s_vertical_homepage_h5_poplayer") && HomeH5PoplayerHelper.poplayerMode == 1) {
                        UniApi.getLogger().d("HomeH5Poplayer", "预请求数据有 h5 poplayer 预渲染下");
                        // Pre-render is requested with the argument 0L, once for each successful
                        // response that passes the checks above.
                        PoplayerFactory.getInstance().preRender(0L);
                    }
                }

                // This is logged last, after delivery and any pre-render request, under the
                // DATA_TYPE_REFRESH label.
                UniApi.getLogger().d("HomeMultiTaskManager", "DATA_TYPE_REFRESH onFinish");
            }
        });
    }
}
