/*
 * Starts an asynchronous refresh request for one widget and reports its data through a
 * FetchDataCallback. Only the fetchUrl "home_mtop" is handled. It records the container model
 * registered under the rule's modelId, asks HomeDataCenter for data with the rule's params, and on
 * completion checks that the same model object is still registered before passing on the JSON
 * stored under modelId. fetchData returns true as soon as the request is issued, so the callback,
 * not the return value, carries the outcome.
 */
package com.taobao.trip.home.dinamicx.jim.event.eventchain.processor.home;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.android.dxcontainer.DXContainerModel;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenterCallBack;
import com.taobao.trip.home.dinamicx.jim.datacenter.TriggerType;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.RefreshRuleInfo;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.processor.FetchDataCallback;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.processor.FetchDataProcess;
import com.taobao.trip.home.dinamicx.jim.model.JimHomePageModel;

import mivevan.android.uniapi.UniApi;

public class HomeFetchDataProcess implements FetchDataProcess {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public boolean fetchData(DXRuntimeContext dxRuntimeContext, RefreshRuleInfo refreshInfo, DXContainerEngine rootEngine,
                             FetchDataCallback callback) {

        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "1")) {
            return (boolean) $surgeon.surgeon$dispatch("1", new Object[]{this, dxRuntimeContext, refreshInfo, rootEngine, callback});
        }

        String fetchUrl = refreshInfo.fetchUrl;
        // A null or empty fetchUrl returns false without any callback, so the caller must read
        // false as "no fetch started".
        if (TextUtils.isEmpty(fetchUrl)){
            return false;
        }
        boolean result = false;
        switch (fetchUrl) {
            case "home_mtop":
                ISurgeon $requestSurgeon = $surgeonFlag;
                if (InstrumentAPI.support($requestSurgeon, "2")) {
                    // When the hook takes key "2", only the request branch is replaced, and the
                    // method still returns true below.
                    $requestSurgeon.surgeon$dispatch("2", new Object[]{this, dxRuntimeContext, refreshInfo, rootEngine, callback});
                } else {
                    //通过id找到需要刷新的Widget
                    DXContainerModel dxcModel = rootEngine.getDXCModelByID(refreshInfo.modelId);
                    JSONObject requestParams = refreshInfo.params;
                    long startTime = System.currentTimeMillis();
                    // The value 8 and the event-chain trigger type are passed through unchanged.
                    // The reply arrives asynchronously through the anonymous callback.
                    HomeDataCenter.requestData(
                            8,
                            TriggerType.EVENTCHAIN_REFRESH,
                            dxRuntimeContext.getContext(),
                            requestParams, new HomeDataCenterCallBack() {
                                private static transient ISurgeon $surgeonFlag;

                                @Override
                                public void onFinish(Object data) {
                                    // The cast happens before the hook check, so a result that is
                                    // not a JimHomePageModel throws here. A null result passes the
                                    // cast.
                                    JimHomePageModel model = (JimHomePageModel) data;
                                    ISurgeon $surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support($surgeon, "1")) {
                                        $surgeon.surgeon$dispatch("1", new Object[]{this, model});
                                        return;
                                    }
                                    UniApi.getLogger()
                                            .d("Refresh FetchDataProcess", "fetch refresh data time: " + (System.currentTimeMillis() - startTime) + "ms");
                                    DXContainerModel dxcModel2 = rootEngine.getDXCModelByID(refreshInfo.modelId);
                                    // This is an identity comparison. If the widget was swapped
                                    // while the request ran, the response is discarded through
                                    // onFailure. Two null lookups count as unchanged.
                                    if (dxcModel != dxcModel2) {
                                        UniApi.getLogger().e("Refresh FetchDataProcess", "refresh object model changed, dispose data");
                                        callback.onFailure("refresh object model changed, dispose data");
                                        return;
                                    }
                                    if (model != null && model.common != null) {
                                        try {
                                            // fastjson returns null for an absent key, so
                                            // onSuccess may receive null. A value that is not an
                                            // object throws and is only logged, and then the
                                            // callback hears neither success nor failure.
                                            JSONObject requestData = model.common.getJSONObject(refreshInfo.modelId);
                                            callback.onSuccess(requestData);
                                        } catch (Exception e) {
                                            UniApi.getLogger().e("FetchDataProcess", "refresh data is invalid");
                                        }
                                    } else {
                                        // A null model or a missing common section is reported as
                                        // invalid data.
                                        callback.onFailure("data is invalid");
                                    }
                                }

                                @Override
                                public void onFailed(int i, String errorDesc) {
                                    ISurgeon $surgeon = $surgeonFlag;
                                    if (InstrumentAPI.support($surgeon, "2")) {
                                        $surgeon.surgeon$dispatch("2", new Object[]{this, i, errorDesc});
                                        return;
                                    }
                                    // The numeric error code is dropped, and only the description
                                    // reaches the callback.
                                    callback.onFailure(errorDesc);
                                }
                            });
                }
                // Also reached after the hook branch. True means a request was started, not that
                // it succeeded.
                result = true;
                break;
            default:
                break;
        }
        return result;
    }
}
