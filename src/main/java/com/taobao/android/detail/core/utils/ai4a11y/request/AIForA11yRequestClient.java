/*
 * Sends the AI accessibility content request through the shared mtop client using a fixed API name
 * and version, and parses the raw response body itself rather than using the decoded output
 * object. On success it decodes the body bytes, parses them as JSON, takes the "data" object and
 * binds it to AIForA11yStructure before passing it to the listener. If any of those steps yields
 * nothing, the listener gets onFailure with the original response.
 */
package com.taobao.android.detail.core.utils.ai4a11y.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.detail.core.request.MtopRequestClient;
import com.taobao.android.detail.core.request.MtopRequestListener;
import com.taobao.android.detail.core.request.RequestListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class AIForA11yRequestClient extends MtopRequestClient<AIForA11yRequestParams, AIForA11yStructure> {

    private static final String API_NAME = "mtop.gaia.a11y.detail.aicontent";
    private static final String API_VERSION = "1.0";

    public AIForA11yRequestClient(AIForA11yRequestParams requestParams, String requestTag,
                                  MtopRequestListener<AIForA11yStructure> requestListener) {
        super(requestParams, requestTag, requestListener);
    }

    @Override
    protected String getApiName() {
        return API_NAME;
    }

    @Override
    protected String getApiVersion() {
        return API_VERSION;
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object businessObj) {
        String response2String = null;
        // Decodes with the platform default charset, and a null body leaves the string null, which
        // is later reported as a failure.
        if (response.getBytedata() != null) {
            response2String = new String(response.getBytedata());
        }

        // If the listener is no longer available, the result is dropped without any callback, not
        // even a failure.
        RequestListener listener = mRequestListenerRef.get();
        if (listener == null) {
            return;
        }

        if (TextUtils.isEmpty(response2String)) {
            listener.onFailure(response);
            return;
        }
        JSONObject json = JSON.parseObject(response2String);
        if (json == null) {
            listener.onFailure(response);
            return;
        }

        // The structure is bound from the nested "data" object and not from the top level; for
        // example, {"data":{"success":true,"data":{"content":"x"}}} gives success true and
        // data.content "x".
        JSONObject data = json.getJSONObject("data");
        if (data == null) {
            listener.onFailure(response);
            return;
        }
        // Re-serializes the nested object so that fastjson can bind it to the typed class by field
        // name.
        AIForA11yStructure structure = JSON.parseObject(data.toJSONString(), AIForA11yStructure.class);
        if (structure == null) {
            listener.onFailure(response);
            return;
        }
        listener.onSuccess(structure);
    }
}
