/*
 * A generic sender of one mtop request. request wraps the given request object in an
 * MTopNetTaskMessage that expects responseClass, attaches the callback as given, and hands the
 * message to the FusionBus of StaticContext. An instance has no fields, so one instance can send
 * any number of requests.
 */
package com.taobao.trip.wangxin.mtop.getFilteredP2Pmsg;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Sends one mtop request of type Req; the callback's message carries the Resp object.
 */
public class MTopRequestProcessor<Req extends IMTOPDataObject, Resp> {

    public void request(Req request, Class<Resp> responseClass, FusionCallBack callBack) {
        FusionMessage message = new MTopNetTaskMessage<Req>(request, responseClass) {
            private static final long serialVersionUID = 1L;
        };
        message.setFusionCallBack(callBack);
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }
}
