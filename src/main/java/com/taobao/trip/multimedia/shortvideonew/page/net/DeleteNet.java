/*
 * Sends one delete request for a piece of content as an MTOP call over the Fusion bus.
 * requestDelete builds the Request from the id, and send wraps it in a message that parses the
 * reply as a Response and passes on only its data JSONObject. The optional FusionCallBack hears
 * the outcome.
 */
package com.taobao.trip.multimedia.shortvideonew.page.net;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Deletes the user's own community content.
 */
public class DeleteNet {

    public static void requestDelete(Object contentId, FusionCallBack callBack) {
        Request request = new Request();
        // Any id type is turned into text by String.valueOf, so the long 42 becomes "42". A null
        // id stays null rather than becoming "null".
        request.contentId = contentId == null ? null : String.valueOf(contentId);
        send(request, StaticContext.context(), callBack);
    }

    private static void send(Request request, Context context, FusionCallBack callBack) {
        FusionMessage message = new MTopNetTaskMessage<Request>(request, Response.class) {
            private static final long serialVersionUID = 1L;

            @Override
            public Object convertToNeedObject(Object mtopNetResponse) {
                // A reply that is not a Response, null included, yields null instead of data.
                if (mtopNetResponse instanceof Response) {
                    return ((Response) mtopNetResponse).getData();
                }
                return null;
            }
        };
        if (callBack != null) {
            message.setFusionCallBack(callBack);
        }
        // A null context falls back to StaticContext.context(), so a bus instance is found either
        // way.
        FusionBus.getInstance(context == null ? StaticContext.context() : context).sendMessage(message);
    }

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.community.content.delete";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String contentId;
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
