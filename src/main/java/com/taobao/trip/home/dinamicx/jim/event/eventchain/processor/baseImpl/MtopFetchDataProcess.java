/*
 * Takes a refresh rule only when its fetchUrl starts with "mtop.", turns it into an MTOP request
 * message and sends that message on the FusionBus. fetchData returns true once the message is
 * sent, and the result reaches the FetchDataCallback later. The message's convertToNeedObject
 * unwraps the Response's data object, and the FusionCallBack then narrows it to the model id's
 * entry when there is one. Request and Response are the shapes of the call's input and output.
 */
package com.taobao.trip.home.dinamicx.jim.event.eventchain.processor.baseImpl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dxcontainer.DXContainerEngine;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.RefreshRuleInfo;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.processor.FetchDataCallback;
import com.taobao.trip.home.dinamicx.jim.event.eventchain.processor.FetchDataProcess;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The default fetch of a refresh rule whose fetchUrl is an MTOP API name ("mtop...."): the rule's
 * params are sent as args, and the data of the model id (or the whole data) comes back.
 */
public class MtopFetchDataProcess implements FetchDataProcess {

    @Override
    public boolean fetchData(DXRuntimeContext dxRuntimeContext, RefreshRuleInfo refreshInfo, DXContainerEngine rootEngine,
                             final FetchDataCallback callback) {
        // Returning false tells the caller this process did not take the rule. For example, an
        // https url or an empty fetchUrl is refused here.
        if (refreshInfo == null || TextUtils.isEmpty(refreshInfo.fetchUrl) || !refreshInfo.fetchUrl.startsWith("mtop.")) {
            return false;
        }
        Request request = new Request();
        request.API_NAME = refreshInfo.fetchUrl;
        // Without params an empty object is sent, so args is "{}".
        JSONObject params = refreshInfo.params == null ? new JSONObject() : refreshInfo.params;
       // apiVersion also stays inside args. Without it the version remains "1.0".
       String version = params.getString("apiVersion");
        if (!TextUtils.isEmpty(version)) {
            request.VERSION = version;
        }
        request.args = params.toJSONString();
        // Copied to a final local so the callback below can read it.
        final String modelId = refreshInfo.modelId;
        FusionMessage message = new MTopNetTaskMessage<Request>(request, Response.class) {
            private static final long serialVersionUID = 1L;

            @Override
            public Object convertToNeedObject(Object mtopNetResponse) {
                // Anything other than a Response yields null, which onFinish reports as a failure.
                return mtopNetResponse instanceof Response ? ((Response) mtopNetResponse).getData() : null;
            }
        };
        message.setFusionCallBack(new FusionCallBack() {
            @Override
            public void onFinish(FusionMessage fusionMessage) {
                JSONObject data = (JSONObject) fusionMessage.getResponseData();
                if (data == null) {
                    callback.onFailure("data is invalid");
                    return;
                }
                // Example: modelId "banner" with data {"banner":{...},"other":{...}} passes only
                // the banner object. If that key is missing or modelId is empty, the whole data
                // goes to onSuccess.
                JSONObject modelData = TextUtils.isEmpty(modelId) ? null : data.getJSONObject(modelId);
                callback.onSuccess(modelData != null ? modelData : data);
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                callback.onFailure(fusionMessage.getErrorMsg());
            }
        });
        // Sent through the bus of the static application context.
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
        return true;
    }

    public static class Request implements IMTOPDataObject {
        public String API_NAME;
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String args;
    }

    public static class Response extends BaseOutDo {
        private JSONObject data;

        public void setData(JSONObject data) {
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            return data;
        }
    }
}
