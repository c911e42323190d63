/*
 * Sends one MTOP query for a ticket product's per-day calendar prices over the Fusion bus and
 * reports back through the caller's FusionCallBack. Request only carries the API name, version and
 * flags as constants; the query fields come from the caller's map as dynamic parameters. The
 * anonymous message's convertToNeedObject unwraps a Response into its CalendarPriceBean, so the
 * converted result is the bean rather than the envelope.
 */
package com.taobao.trip.destination.calendar.net;

import com.taobao.trip.destination.calendar.bean.CalendarPriceBean;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class TicketCalendarNet {

    public static class Request implements IMTOPDataObject {
        public static final String API_NAME = "mtop.zenvelix.traveldc.poi.item.queryTicketProductCalendarPrice";
        public static final String VERSION = "1.0";
        public static final boolean NEED_ECODE = false;
        public static final boolean NEED_SESSION = false;
    }


    public static class Response extends BaseOutDo {

        public CalendarPriceBean data;


        public void setData(CalendarPriceBean data) {
            this.data = data;
        }


        @Override
        public CalendarPriceBean getData() {
            return data;
        }

    }

    /**
     * Returns at once; the result or failure arrives later through fusionCallBack, after the
     * message is posted on the bus tied to the app's static context.
     */
    public static void requestCalendarPrices(Map<String, String> netParams, FusionCallBack fusionCallBack) {
        Request request = new Request();
        MTopNetTaskMessage<Request> message = new MTopNetTaskMessage<Request>(request, Response.class) {
            private static final long serialVersionUID = 3325371204712669846L;

            @Override
            public Object convertToNeedObject(Object rawObject) {
                if (rawObject instanceof Response) {
                    Response response = (Response) rawObject;
                    return response.getData();
                } else {
                    // Raw objects that are not a Response fall back to the base conversion
                    // unchanged.
                    return super.convertToNeedObject(rawObject);
                }
            }
        };
        message.setDynamicParams(netParams);
        message.setFusionCallBack(fusionCallBack);
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);

    }

}
