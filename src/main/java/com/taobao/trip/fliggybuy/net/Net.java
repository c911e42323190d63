/*
 * Sends MTOP requests over the Fusion bus and turns the bus callbacks into NetCallback calls.
 * sendRequest wraps the request and the expected response class in an MTopNetTaskMessage, attaches
 * a callback, sends it and returns the message. When the message finishes, the response's data
 * goes to onSuccess, unwrapped first if it is a ZenvelixBaseData; a failed message goes to
 * onFailure.
 */
package com.taobao.trip.fliggybuy.net;

import androidx.annotation.NonNull;

import com.taobao.trip.fliggybuy.basic.model.ZenvelixBaseData;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class Net {
    /**
     * R must both extend BaseOutDo and implement IMTOPDataObject; T is not checked against R's
     * data, so the caller picks the type its callback expects.
     */
    public static <Q extends IMTOPDataObject, R extends BaseOutDo & IMTOPDataObject, T> MTopNetTaskMessage sendRequest(@NonNull final Q request,
                                                                                                                       @NonNull Class<R> responseClass,
                                                                                                                       final NetCallback<T> netCallback) {

        MTopNetTaskMessage<Q> netTaskMessage = new MTopNetTaskMessage<Q>(request, responseClass);
        netTaskMessage.addHeader("EagleEye-UserData", "scm_project=20180806-aone2-join-m2");
        netTaskMessage.setFusionCallBack(new FusionCallBack() {
            // onStart and onCancel are not passed on to netCallback.
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                super.onFailed(fusionMessage);
                if (null != netCallback) {
                    netCallback.onFailure(fusionMessage);
                }
            }

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                super.onFinish(fusionMessage);
                if (null != netCallback) {
                    Object data = null;

                    // onSuccess runs from the finally block, so a missing or non-BaseOutDo
                    // response only prints the exception, and the callback still gets onSuccess
                    // with null data.
                    try {
                        BaseOutDo baseOutDo = (BaseOutDo) fusionMessage.getResponseData();
                        // A ZenvelixBaseData is unwrapped to its getResult(). Any other data is
                        // passed as it is.
                        data = baseOutDo.getData() instanceof ZenvelixBaseData ? ((ZenvelixBaseData) baseOutDo.getData()).getResult() : (baseOutDo.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The cast to T is unchecked, so a type mismatch only shows where the
                        // callback uses the value.
                        netCallback.onSuccess((T) data, fusionMessage);
                    }
                }
            }
        });

        FusionBus.getInstance(StaticContext.context()).sendMessage(netTaskMessage);
        // The message has already been handed to the bus; callers use the returned handle, for
        // example to set POST.
        return netTaskMessage;
    }

    public static class Response extends BaseOutDo {
        private String data;

        public void setData(String data) {
            this.data = data;
        }

        @Override
        public String getData() {
            return this.data;
        }
    }
}
