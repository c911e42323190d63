package com.taobao.trip.destination.ui.dynamicx.feedsMore;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.destination.ui.dynamicx.net.RequestDestinationPageNet;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

import java.util.Map;
import java.util.Set;

/**
 * Runnable queued by loadMore that builds the request and sends it on the FusionBus with the
 * presenter's callback. The presenter argument is not stored.
 */
public class FeedsMoreDataPresenter$2 implements Runnable {
    final String requestName;
    final Map requestArgs;
    final FusionCallBack callback;
    FeedsMoreDataPresenter$2(FeedsMoreDataPresenter presenter, String requestName, Map requestArgs, FusionCallBack callback) {
        this.requestName=requestName;
		this.requestArgs=requestArgs;
		this.callback=callback;
    }
    private static transient ISurgeon $surgeonFlag;
    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        }
        Log.i("DynamicFragment", "requestData");
        RequestDestinationPageNet.Request request = new RequestDestinationPageNet.Request();
        request.name = requestName;
        request.version = Utils.GetAppVersion(StaticContext.getContext());
        JSONObject jsonObject = new JSONObject();
        // Map entries are copied into a JSON object and serialized into request.args, so a null
        // map gives an empty JSON object. Null entries are skipped, and keys are cast to String.
        if (requestArgs != null) {
            Set<Map.Entry> set = (Set<Map.Entry>) requestArgs.entrySet();
            for (Map.Entry entry : set) {
                if (entry != null) {
                    jsonObject.put((String) entry.getKey(), entry.getValue());
                }
            }
        }
        request.args = jsonObject.toJSONString();
        FusionMessage fusionMessage1 = new FeedsMoreDataPresenter$2$1(this,request, RequestDestinationPageNet.Response.class);
        // The callback is attached before sending so that onFinish or onFailed reaches the
        // presenter.
        fusionMessage1.setFusionCallBack(callback);
        FusionBus.getInstance(StaticContext.getApplication()).sendMessage(fusionMessage1);
    }

}
