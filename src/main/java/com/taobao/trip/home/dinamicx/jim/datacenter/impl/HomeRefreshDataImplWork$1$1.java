package com.taobao.trip.home.dinamicx.jim.datacenter.impl;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.dinamicx.jim.monitor.ZenvelixHomeMonitorManager;
import com.taobao.trip.home.dinamicx.jim.monitor.data.HomeMonitorDataHelper;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.List;

/**
 * 首页请求回调
 */
public class HomeRefreshDataImplWork$1$1 extends FusionCallBack {
    /**
     * Callback for the home request. startTime comes from the sender and is used for the
     * response-time log.
     */
    final HomeRefreshDataImplWork$1 outer;
    final long startTime;

    @Override
    public void onFinish(FusionMessage fusionMessage) {
                JSONObject data = (JSONObject) fusionMessage.getResponseData();
                // A null response body produces no callback and no timing log.
                if ( data != null) {
                    // Without a callback, the page is not built and no response time is logged.
                    if (outer.callback == null) {
                        return;
                    }
                    try {
                        // Trace ids are stored before building, so build-time error tracking can
                        // use them. If the header cannot be read, the previous value is kept.
                        HomeRefreshDataImplWork.traceIds = (List<String>) fusionMessage.getResponseHeaders().get("eagleeye-traceid");
                    } catch (Exception e) {
                        UniApi.getLogger().e("HomeRefreshDataImplWork", e);
                    }
                    HomeRefreshDataImplWork.buildPageAsync(outer.outer, data, outer.callback);
                    // Building is only queued at this point, so the logged time covers the network
                    // round trip but not page building.
                    ZenvelixHomeMonitorManager.getInstance().logNetworkResponseTime("home",(int)(System.currentTimeMillis() - startTime), true);
                }
    }

    @Override
    public void onFailed(FusionMessage fusionMessage) {
            if (outer.callback == null) {
                return;
            }

            // 调用错误的回调
            HomeDataCenter.post(() -> {
                // The failure is delivered through HomeDataCenter.post, the same path the success
                // case uses.
                outer.callback.onFailed(fusionMessage.getErrorCode(),fusionMessage.getErrorMsg());
            });

            //--------------------------上报监控信息----------------------------
            try {
                // Monitoring errors such as absent headers are only logged. The failure callback
                // is already posted and is not affected.
                List<String> traceId = (List<String>) fusionMessage.getResponseHeaders().get("eagleeye-traceid");
                HashMap<String, String> mtopErrorMSg = new HashMap<>();
                mtopErrorMSg.put("mtopErrorMsg", fusionMessage.getErrorMsg());
                mtopErrorMSg.put("mtopErrorCode", String.valueOf(fusionMessage.getErrorCode()));
                HomeMonitorDataHelper.trackMtopError("mtop request error",traceId,mtopErrorMSg);
            } catch (Exception e) {
                UniApi.getLogger().e("HomeRefreshDataImplWork", e);
            }

            ZenvelixHomeMonitorManager.getInstance().logNetworkResponseTime("home",(int)(System.currentTimeMillis() - startTime), false);
    }

    HomeRefreshDataImplWork$1$1(HomeRefreshDataImplWork$1 outer, long startTime) {
        this.outer = outer;
        this.startTime = startTime;
    }
}
