/*
 * Loads destination-tab page data off the calling thread and keeps the latest result in a cache.
 * requestData copies the caller's JSON params into a map and sends them through sendRequest. A
 * failure is posted to the caller's onFailed through HomeDataCenter. A non-null response goes
 * straight to onFinish and is then handed to saveCacheAsync. That method stores it in, or clears,
 * the request manager's cache according to a remote switch.
 */
package com.taobao.trip.home.innertab.destination.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.home.dinamicx.jim.datacenter.HomeDataCenter;
import com.taobao.trip.home.innertab.destination.data.DestDataCallBack;

import mivevan.android.executor.GlobalExecutorService;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class DestRefreshDataImplWork extends DestBaseRequestImplWork {

    /**
     * Runs on the global executor, so cache I/O never blocks the callback thread. Any exception is
     * logged and not rethrown.
     */
    private static void saveCacheAsync(DestRefreshDataImplWork repository, final JSONObject object) {
        GlobalExecutorService.getInstance().execute(new Runnable() {
            final JSONObject data = object;

            @Override
            public void run() {
                try {
                    // The switch defaults to true when no remote value exists. Turning it off
                    // clears the stored copy instead of writing the new response.
                    if (UniApi.getConfig().getBoolean("zenvelix_home_page", "202412_dest_tab_init_get_cache", true)) {
                        DestRequestManager.getInstance().cacheDestTabModel(data);
                    } else {
                        DestRequestManager.getInstance().clearCache();
                    }
                } catch (Exception e) {
                    UniApi.getLogger().e("DestTabRequest", e);
                }
            }
        });
    }


    /**
     * The whole body runs on the global executor, so the caller returns at once. A null params
     * object simply sends no extra arguments.
     */
    public void requestData(final String pageName, final JSONObject params,
                            final DestDataCallBack<JSONObject> callback) {
        GlobalExecutorService.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> paramsMap = new HashMap<>();
                UniApi.getLogger().d("DestTabRequest", "requestData pageName: " + pageName + " params: " + JSON.toJSONString(params));
                if (params != null) {
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        if (entry == null) {
                            continue;
                        }
                        paramsMap.put(entry.getKey(), entry.getValue());
                    }
                }
                sendRequest(paramsMap, pageName, new FusionCallBack() {
                    @Override
                    public void onFailed(final FusionMessage fusionMessage) {
                        if (callback == null) {
                            return;
                        }
                        // The failure goes through HomeDataCenter.post rather than being called
                        // inline, unlike the success path below.
                        HomeDataCenter.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailed(fusionMessage.getErrorCode(),
                                        fusionMessage.getErrorMsg());
                            }
                        });
                    }

                    @Override
                    public void onFinish(FusionMessage fusionMessage) {
                        JSONObject responseData = (JSONObject) fusionMessage.getResponseData();
                        // A null payload ends here, and the caller gets neither onFinish nor
                        // onFailed for this request.
                        if (responseData == null) {
                            return;
                        }
                        // Caching only happens when a callback exists. It starts after onFinish
                        // returns, so the caller sees the data before the cache is written.
                        if (callback != null) {
                            callback.onFinish(responseData);
                            DestRefreshDataImplWork.saveCacheAsync(DestRefreshDataImplWork.this, responseData);
                        }
                    }
                });
            }
        });
    }
}
