/*
 * Sends a one-off report that a CRM position was closed, as an mtop request passed to FusionBus.
 * reportCrm copies its four arguments into a Request and wraps it in a message whose
 * convertToNeedObject unwraps a Response to its data object. No callback is set on the message, so
 * reportCrm returns nothing to its caller, neither a result nor an error.
 */
package com.taobao.trip.home.view.nativepoplayer;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Reports a closed CRM position to mtop.zenvelix.crm.reportClose.
 */
public class HomeCRMReportNet {

    public static void reportCrm(String spm, long strategyId, String positionId, String crmId) {
        Request request = new Request();
        request.crmId = crmId;
        request.positionId = positionId;
        request.strategyId = strategyId;
        request.spm = spm;

        MTopNetTaskMessage<Request> message = new MTopNetTaskMessage<Request>(request, Response.class) {
            private static final long serialVersionUID = -2382577636766392403L;

            @Override
            public Object convertToNeedObject(Object mtopNetResponse) {
                // Anything other than a Response converts to null.
                if (mtopNetResponse instanceof Response) {
                    return ((Response) mtopNetResponse).getData();
                }
                return null;
            }
        };
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }


    /**
     * The uppercase fields name the API, its version and call flags; the lowercase fields carry
     * the identifiers of the closed position.
     */
    public static class Request implements IMTOPDataObject {
        public static final String API_NAME = "mtop.zenvelix.crm.reportClose";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public long strategyId;
        public String spm;
        public String crmId;
        public String positionId;

    }

    /**
     * Holds the response's data object, which convertToNeedObject passes on.
     */
    public static class Response extends BaseOutDo {
        private JSONObject data;

        public void setData(JSONObject data) {
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            return data;
        }
    }
}
