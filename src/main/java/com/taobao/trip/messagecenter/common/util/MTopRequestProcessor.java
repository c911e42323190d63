/*
 * Wraps a request object and its response class in a bus message and sends it on the shared bus.
 * The result and any failure reach the caller only through the given callback.
 */
package com.taobao.trip.messagecenter.common.util;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Sends a message center request; the callback gets the response object itself.
 */
public class MTopRequestProcessor<T> {

    public void requestMtop(IMTOPDataObject request, Class<?> responseClass, FusionCallBack callBack) {
        FusionMessage message = new MTopNetTaskMessage<IMTOPDataObject>(request, responseClass) {
            private static final long serialVersionUID = 1L;
        };
        message.setFusionCallBack(callBack);
        // The bus is looked up from the application context on every call.
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }
}
