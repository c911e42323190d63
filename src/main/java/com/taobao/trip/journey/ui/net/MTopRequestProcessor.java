/*
 * Wraps a request, and the class its answer is parsed into, in an MTopNetTaskMessage and hands
 * that message to the app's FusionBus.
 */
package com.taobao.trip.journey.ui.net;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Sends one journey mtop request; the callback's message carries the response object.
 */
public class MTopRequestProcessor {

    public void sendRequest(IMTOPDataObject request, Class<?> responseClass, FusionCallBack callBack) {
        FusionMessage message = new MTopNetTaskMessage<IMTOPDataObject>(request, responseClass) {
            private static final long serialVersionUID = 1L;
        };
        // Set before sendMessage, so the callback is in place before the bus can answer.
        message.setFusionCallBack(callBack);
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }
}
