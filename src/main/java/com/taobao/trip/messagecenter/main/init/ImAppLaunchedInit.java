/*
 * At app launch, fetches the IM config over MTOP and uses it to decide whether to start the
 * message manager. execute sends the request, and the callback either reads three string flags
 * from the response or, on failure, sends it again once. Both paths end in handleImLoading, which
 * reads the flag fields the callback may have overwritten. If the request fails twice, or a key is
 * missing, the fields keep their defaults.
 */
package com.taobao.trip.messagecenter.main.init;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.messagecenter.common.util.MTopRequestProcessor;
import com.taobao.trip.messagecenter.main.net.IMConfigNet;
import com.taobao.trip.wangxin.mpMessage.core.MpMessageManager;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.uniapi.UniApi;

/**
 * Im启动时候 初始化网路配置
 *
 */
public class ImAppLaunchedInit extends AppLaunchedCallback {

    private static final String TAG = "ImAppLaunchedInit_TAG";
    public static final boolean DEFAULT_LOAD_WANGXIN = true;
    public static final boolean DEFAULT_LOAD_FIM = false;
    public static final boolean DEFAULT_HIDE_FIM = true;

    /**
     * These start from the defaults and change only on an exact "true" or "false" string from the
     * config; any other value leaves them as they were.
     */
    private boolean mLoadWim = DEFAULT_LOAD_WANGXIN;
    private boolean mLoadFim = DEFAULT_LOAD_FIM;
    private boolean mHideFim = DEFAULT_HIDE_FIM;
    /**
     * Counts failures across the retry chain and is never reset, so only the first failure sends
     * the request again.
     */
    private int mFailedCount = 0;

    /**
     * Runs once per request chain, after success or after the second failure; only mLoadWim
     * changes behaviour here, the other flags are just logged.
     */
    private void handleImLoading() {
        if (mLoadWim) {
            MpMessageManager.getInstance().initSolid();
        }
        UniApi.c().w(TAG, "handleImLoading hideFim:" + mHideFim + " loadFim:" + mLoadFim + " loadWim:" + mLoadWim);
    }

    private void requestMtop() {
        IMConfigNet.Request request = new IMConfigNet.Request();
        UniApi.c().e("ImAppLaunchedInit_TAG", "execute IMConfigNet.Request");
        FusionCallBack fusionCallBack = new FusionCallBack() {
            @Override
            public void onFailed(FusionMessage fusionMessage) {
                mFailedCount++;
                UniApi.c().e(TAG, "onFailed count: " + mFailedCount + ", msg: " + fusionMessage);
                // The first failure makes the count 1, which passes this check and sends again; a
                // second failure makes it 2 and falls through to loading with the current flags.
                if (mFailedCount <= 1) {  //最多重试一次
                    requestMtop();
                } else {
                    handleImLoading();
                }
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {

                IMConfigNet.Response response = (IMConfigNet.Response) fusionMessage.getResponseData();
                UniApi.c().d(TAG, "response: " + JSON.toJSONString(response));
                // A null response, or a missing data level, skips all parsing but still reaches
                // handleImLoading, so loading runs with the defaults.
                if (response != null) {
                    JSONObject dataResponse = response.getData();
                    if (dataResponse != null) {
                        // The flags sit one level deeper, under a "data" key inside the response's
                        // data object.
                        JSONObject data = dataResponse.getJSONObject("data");
                        if (data != null) {
                            String loadWim = data.getString("loadWimAndroid");
                            if (loadWim != null) {
                                if ("true".equals(loadWim)) {
                                    mLoadWim = true;
                                } else if ("false".equals(loadWim)) {
                                    mLoadWim = false;
                                }
                            }
                            String loadFim = data.getString("loadFimAndroid");
                            if (loadFim != null) {
                                if ("true".equals(loadFim)) {
                                    mLoadFim = true;
                                } else if ("false".equals(loadFim)) {
                                    mLoadFim = false;
                                }
                            }
                            String hideFim = data.getString("hideFimAndroid");
                            if (hideFim != null) {
                                if ("true".equals(hideFim)) {
                                    mHideFim = true;
                                } else if ("false".equals(hideFim)) {
                                    mHideFim = false;
                                }
                            }
                        }
                    }
                }
                handleImLoading();
            }
        };
        MTopRequestProcessor<IMConfigNet.Response> imconfigProcessor = new MTopRequestProcessor<IMConfigNet.Response>();
        // The result arrives later through fusionCallBack, so the flags are read only after the
        // response is handled.
        imconfigProcessor.requestMtop(request, IMConfigNet.Response.class, fusionCallBack);
    }

    @Override
    public void execute(Context context) {
        requestMtop();
    }

}
