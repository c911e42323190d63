/*
 * Sends one MTOP group-booking query over the Fusion bus and reports back through the caller's
 * FusionCallBack. Request holds only the API name, version and flags as constants, while the query
 * fields come from the caller's map as dynamic parameters. convertToNeedObject unwraps a Response
 * into its CalendarGroupBean, so the converted result is the bean itself.
 */
package com.taobao.trip.destination.calendar.net;

import com.taobao.trip.destination.calendar.bean.CalendarGroupBean;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class TicketGroupCalendarNet {

    public static class Request implements IMTOPDataObject {
        public static final String API_NAME = "mtop.zenvelix.traveldc.poi.item.groupBooking";
        public static final String VERSION = "1.0";
        public static final boolean NEED_ECODE = false;
        public static final boolean NEED_SESSION = false;
    }


    public static class Response extends BaseOutDo {

        public CalendarGroupBean data;


        public void setData(CalendarGroupBean data) {
            this.data = data;
        }


        @Override
        public CalendarGroupBean getData() {
            return data;
        }

    }

    /**
     * Asynchronous: the call returns immediately, and success or failure is delivered later to
     * fusionCallBack.
     */
    public static void requestGroupCalendarPrices(Map<String, String> netParams, FusionCallBack fusionCallBack) {
        Request request = new Request();
        MTopNetTaskMessage<Request> message = new MTopNetTaskMessage<Request>(request, Response.class) {
            @Override
            public Object convertToNeedObject(Object rawObject) {
                if (rawObject instanceof Response) {
                    Response response = (Response) rawObject;
                    return response.getData();
                } else {
                    // Anything other than a Response is left to the base conversion.
                    return super.convertToNeedObject(rawObject);
                }
            }
        };
        message.setDynamicParams(netParams);
        message.setFusionCallBack(fusionCallBack);
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);

    }

}
