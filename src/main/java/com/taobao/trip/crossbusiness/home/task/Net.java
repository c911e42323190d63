/*
 * Sends an MTOP request through the fusion message pipeline and relays its lifecycle events to a
 * NetCallback. executeRequest wraps the request object and response class in an
 * MTopNetTaskMessage, attaches a FusionCallBack, posts the message via TrafficUtils and returns it
 * at once while results arrive later. On finish, the response data is unwrapped from BaseData when
 * needed and cast to the caller's type.
 */
package com.taobao.trip.crossbusiness.home.task;

import androidx.annotation.NonNull;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.crossbusiness.home.util.TrafficUtils;

import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class Net {
    private static transient ISurgeon $surgeonFlag;

    /**
     * The response class must extend BaseOutDo so that getData can be read on finish. The cast to
     * T is unchecked, so a mismatched type shows up only when the caller uses the data.
     */
    public static <Q extends IMTOPDataObject, R extends BaseOutDo & IMTOPDataObject, T> MTopNetTaskMessage executeRequest(@NonNull Q requestObject, @NonNull Class<R> responseClass, NetCallback<T> callback) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (MTopNetTaskMessage) $surgeonFlag.surgeon$dispatch("1", new Object[]{requestObject, responseClass, callback});
        }
        MTopNetTaskMessage request = new MTopNetTaskMessage<Q>(requestObject, responseClass);
        request.setFusionCallBack(new FusionCallBack() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public void onFinish(FusionMessage fusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    $surgeonFlag.surgeon$dispatch("2", new Object[]{this, fusionMessage});
                    return;
                }
                // Each override calls super first and then the caller's callback, which is skipped
                // when null.
                super.onFinish(fusionMessage);
                if (callback != null) {
                    T data = null;
                    try {
                        R r = (R) fusionMessage.getResponseData();
                        // A BaseData payload is unwrapped through getValue; anything else, such as
                        // the String data of the config and AB-test responses, is passed on as it
                        // is.
                        if (r.getData() instanceof BaseData) {
                            data = (T) ((BaseData<T>) r.getData()).getValue();
                        } else {
                            data = (T) r.getData();
                        }
                    } catch (Exception e) {
                        // A missing response or a failed cast is swallowed here, leaving data
                        // null.
                        e.printStackTrace();
                    } finally {
                        // Sits in finally, so onFinish runs even when extraction throws, then with
                        // null data.
                        callback.onFinish(data, fusionMessage);
                    }
                }
            }

            @Override
            public void onFailed(FusionMessage fusionMessage) {
                if (InstrumentAPI.support($surgeonFlag, "3")) {
                    $surgeonFlag.surgeon$dispatch("3", new Object[]{this, fusionMessage});
                    return;
                }
                super.onFailed(fusionMessage);
                if (callback != null) {
                    callback.onFailed(fusionMessage);
                }
            }

            @Override
            public void onCancel() {
                if (InstrumentAPI.support($surgeonFlag, "4")) {
                    $surgeonFlag.surgeon$dispatch("4", new Object[]{this});
                    return;
                }
                super.onCancel();
                if (callback != null) {
                    callback.onCancel();
                }
            }

            @Override
            public void onStart() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                    return;
                }
                super.onStart();
                if (callback != null) {
                    callback.onStart();
                }
            }
        });
        // The callback is attached before posting because the posted message reports its events to
        // it.
        TrafficUtils.postFusionMessage(request);
        return request;
    }
}
