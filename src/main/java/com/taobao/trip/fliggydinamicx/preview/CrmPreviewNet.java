/*
 * Sends a preview snapshot and its extra parameters to an MTOP API through the FusionBus message
 * bus. postPreviewSnapshot fills in a Request, wraps it in a network task message typed to
 * Response, and sends it. No listener is attached and the method returns nothing, so the caller
 * never sees the reply.
 */
package com.taobao.trip.fliggydinamicx.preview;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class CrmPreviewNet {

    public static void postPreviewSnapshot(String snapshot, String extParams) {
        Request request = new Request();
        request.snapshot = snapshot;
        request.extParams = extParams;
        MTopNetTaskMessage<Request> netTaskMessageTestMessage = new MTopNetTaskMessage<Request>(request, Response.class) {
            private static final long serialVersionUID = -4153061889590015650L;

            @Override
            public Object convertToNeedObject(Object object) {
                // Reduces the reply to its data object; any object that is not a Response becomes
                // null.
                if (object instanceof Response) {
                    return ((Response) object).getData();
                }
                return null;
            }

        };
        FusionBus.getInstance(StaticContext.getContext()).sendMessage(netTaskMessageTestMessage);
    }

    public static class Request implements IMTOPDataObject {
        public static final String API_NAME = "mtop.zenvelix.crm.preview.callback";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String snapshot;
        public String extParams;
    }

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
