/*
 * Sends only params that are already FusionMessages, on the FusionBus instance got with a null
 * argument, and returns false for any other param. ResultCallBack, which MTopMapRequestPlugin also
 * uses, turns the message's outcome into one RequestListener call.
 */
package com.zenvelix.android.performance.request;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.android.performancev2.protocol.IRequestPlugin;
import com.zenvelix.android.performancev2.protocol.RequestListener;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;

/** Sends preload requests that are ready fusion messages (e.g. an MTopNetTaskMessage). */
public class MTopMsgRequestPlugin implements IRequestPlugin {

    @Override
    public boolean sendRequest(Object params, final RequestListener listener) {
        if (!(params instanceof FusionMessage)) {
            return false;
        }
        FusionMessage message = (FusionMessage) params;
        // Any callback the message already carried is replaced by this one.
        message.setFusionCallBack(new ResultCallBack(listener));
        FusionBus.getInstance(null).sendMessage(message);
        return true;
    }

    /** Hands a fusion message's outcome to the listener: its response data, or its error. */
    static class ResultCallBack extends FusionCallBack {
        private final RequestListener listener;

        ResultCallBack(RequestListener listener) {
            this.listener = listener;
        }

        @Override
        public void onFinish(FusionMessage message) {
            // The superclass handling runs before the listener is told.
            super.onFinish(message);
            // Success always passes an empty message string along with the response data.
            listener.onSuccess(message.getResponseData(), "");
        }

        @Override
        public void onFailed(FusionMessage message) {
            super.onFailed(message);
            JSONObject error = new JSONObject();
            // The error code goes in as a string, so a code of 500 becomes "500".
            error.put("errorCode", String.valueOf(message.getErrorCode()));
            error.put("errorMsg", message.getErrorMsg());
            listener.onFailure(error);
        }
    }
}
