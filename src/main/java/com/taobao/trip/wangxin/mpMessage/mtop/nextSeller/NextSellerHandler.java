/*
 * A shared handler sends one next-seller request per call. requestNextSeller copies the seller id
 * and the bc target type and target into a Request, wraps it in an MTopNetTaskMessage that expects
 * a NextSellerPOJO.Response, and hands it to the FusionBus of StaticContext. The caller's callback
 * is attached as given, so reading the answer and handling a failure are left to it.
 */
package com.taobao.trip.wangxin.mpMessage.mtop.nextSeller;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks which seller a conversation is handed on to; the callback's message carries a
 * NextSellerPOJO.Response.
 */
public class NextSellerHandler {

    private static final NextSellerHandler INSTANCE = new NextSellerHandler();

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.im.nextseller";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String sellerId;
        public String bcTargetType;
        public String bcTarget;
    }

    public static NextSellerHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Nothing is checked here: null arguments go into the request as null, and the callback is set
     * even when it is null.
     */
    public void requestNextSeller(String sellerId, String bcTargetType, String bcTarget, FusionCallBack callBack) {
        Request request = new Request();
        request.sellerId = sellerId;
        request.bcTargetType = bcTargetType;
        request.bcTarget = bcTarget;
        FusionMessage message = new MTopNetTaskMessage<Request>(request, NextSellerPOJO.Response.class) {
            private static final long serialVersionUID = 1L;
        };
        message.setFusionCallBack(callBack);
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }
}
