/*
 * Builds the guess-you-like page request from a HomeMoreDataRequestModel, sends it through the
 * base class under a fixed page name, and turns the reply into a DestTabPageModel. Both success
 * and failure are re-posted through HomeDataCenter before the DestDataCallBack runs, and with a
 * null callback the reply is dropped.
 */
package com.taobao.trip.home.innertab.destination.data;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.dinamicx.model.HomeMoreDataRequestModel;
import com.taobao.trip.home.innertab.destination.network.DestBaseRequestImplWork;

import java.util.HashMap;
import java.util.Map;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

/**
 * Loads the next page of a guess-you-like tab of the destination tab. Results reach the callback
 * on the main thread.
 */
public class DestLoadMoreDataImplWork extends DestBaseRequestImplWork {
    private static final String PAGE_NAME = "trip_mdd_guess_you_like";

    public void request(Context context, HomeMoreDataRequestModel requestModel, final DestDataCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        // The server counts tabs from 1.
        params.put("tabIndex", String.valueOf(requestModel.tabIndex + 1));
        JSONObject param = new JSONObject();
        // algoParams is sent only when present; a null or empty map leaves the key out.
        if (requestModel.algoParams != null && !requestModel.algoParams.isEmpty()) {
            param.put("algoParams", requestModel.algoParams);
        }
        param.put("fromType", "CombDxGuessLike");
        param.put("pageNo", requestModel.getPageNo());
        params.put("params", param);
        // From the second page on, or when isSecondTab is set, needRequestSecondTab is sent as
        // false; otherwise the key is left out. For example, pageNo 2 sends false, while pageNo 1
        // on a first tab sends nothing.
        if (requestModel.getPageNo() > 1 || requestModel.isSecondTab) {
            params.put("needRequestSecondTab", false);
        }
        sendRequest(params, PAGE_NAME, new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                // The response data is read as a JSONObject; a missing body arrives as null and is
                // reported as failure code -1.
                final JSONObject data = (JSONObject) fusionMessage.getResponseData();
                HomeDataCenter.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack == null) {
                            return;
                        }
                        if (data == null) {
                            callBack.onFailed(-1, "data is null");
                        } else {
                            callBack.onFinish(DestTabPageModel.parseFromJson(data));
                        }
                    }
                });
            }

            @Override
            public void onFailed(final FusionMessage fusionMessage) {
                HomeDataCenter.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onFailed(fusionMessage.getErrorCode(), fusionMessage.getErrorMsg());
                        }
                    }
                });
            }
        });
    }
}
