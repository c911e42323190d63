/*
 * A shared handler sends one card status request per call. requestCardStatus fills a Request with
 * the seller id and the bc target type and target, wraps it in an MTopNetTaskMessage that expects
 * a TripPlanCardStatusPOJO.Response, and hands it to the FusionBus of StaticContext. The callback
 * is attached as given, so it alone reads the answer.
 */
package com.taobao.trip.wangxin.mpMessage.mtop.tripPlanCard;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks whether the trip plan card can be sent in a seller conversation; the callback's message
 * carries a TripPlanCardStatusPOJO.Response.
 */
public class TripPlanCardStatusHandler {

    private static final TripPlanCardStatusHandler INSTANCE = new TripPlanCardStatusHandler();

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.im.tripplancard.status";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String sellerId;
        public String bcTargetType;
        public String bcTarget;
    }

    public static TripPlanCardStatusHandler getInstance() {
        return INSTANCE;
    }

    public void requestCardStatus(String sellerId, String bcTargetType, String bcTarget, FusionCallBack callBack) {
        Request request = new Request();
        request.sellerId = sellerId;
        request.bcTargetType = bcTargetType;
        request.bcTarget = bcTarget;
        FusionMessage message = new MTopNetTaskMessage<Request>(request, TripPlanCardStatusPOJO.Response.class) {
            private static final long serialVersionUID = 1L;
        };
        // Unlike in the send handler, a null callback is set here too rather than skipped.
        message.setFusionCallBack(callBack);
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }
}
