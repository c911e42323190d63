/*
 * Asks the server for a speech recognition token for one scene. requestToken puts the scene name
 * into a Request, and send wraps it in an MTOP message over the Fusion bus, parses the reply as a
 * Response and passes on only its data JSONObject. A non-null callback gets that data or the
 * failure.
 */
package com.taobao.trip.nlsclient.net;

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
 * Asks for a speech recognition token for a scene.
 */
public class BaiLianTokenNet {

    public static void requestToken(String sceneName, FusionCallBack callBack) {
        Request request = new Request();
        // The scene name is sent as given, with no check for null or empty.
        request.sceneName = sceneName;
        send(request, StaticContext.context(), callBack);
    }

    private static void send(Request request, Context context, FusionCallBack callBack) {
        FusionMessage message = new MTopNetTaskMessage<Request>(request, Response.class) {
            private static final long serialVersionUID = 1L;

            @Override
            public Object convertToNeedObject(Object mtopNetResponse) {
                // Only a Response yields data; any other reply, null included, becomes null.
                if (mtopNetResponse instanceof Response) {
                    return ((Response) mtopNetResponse).getData();
                }
                return null;
            }
        };
        // A null callback still sends the request, but its token is then never read.
        if (callBack != null) {
            message.setFusionCallBack(callBack);
        }
        FusionBus.getInstance(context == null ? StaticContext.context() : context).sendMessage(message);
    }

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.nls.bailian.token";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String sceneName;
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
