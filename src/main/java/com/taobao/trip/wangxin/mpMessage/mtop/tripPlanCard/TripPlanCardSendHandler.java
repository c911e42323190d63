/*
 * A shared handler sends one trip plan card per call. sendTripPlanCard copies the title, price,
 * topic and card type into a Request and wraps it in an MTopNetTaskMessage. That message expects a
 * TripPlanCardStatusPOJO.Response, the same answer type as the status call. The message is then
 * handed to the FusionBus of StaticContext.
 */
package com.taobao.trip.wangxin.mpMessage.mtop.tripPlanCard;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Sends a trip plan card (card type "1" or "2") into the current seller conversation.
 */
public class TripPlanCardSendHandler {

    private static final TripPlanCardSendHandler INSTANCE = new TripPlanCardSendHandler();

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.im.tripplancard.send";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String title;
        public String price;
        public String topic;
        public String cardType;
    }

    public static TripPlanCardSendHandler getInstance() {
        return INSTANCE;
    }

    /** callBack may be null when nobody waits for the answer. */
    public void sendTripPlanCard(String title, String price, String topic, String cardType, FusionCallBack callBack) {
        // The values are passed on as given, with no check that cardType is "1" or "2".
        Request request = new Request();
        request.title = title;
        request.price = price;
        request.topic = topic;
        request.cardType = cardType;
        FusionMessage message = new MTopNetTaskMessage<Request>(request, TripPlanCardStatusPOJO.Response.class) {
            private static final long serialVersionUID = 1L;
        };
        // A callback is attached only when it is not null, so with none the message goes out
        // without any callback set on it.
        if (callBack != null) {
            message.setFusionCallBack(callBack);
        }
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }
}
