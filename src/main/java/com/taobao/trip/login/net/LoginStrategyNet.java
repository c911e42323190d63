/*
 * Fetches page resources for given position spms over mtop. loadPageResources fills a Request,
 * wraps it in a task message that unwraps the Response payload, and posts it on the shared
 * FusionBus, so the caller gets results only through the supplied callback.
 */
package com.taobao.trip.login.net;

import androidx.annotation.NonNull;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class LoginStrategyNet {
    public static void loadPageResources(String spms, @NonNull FusionCallBack callBack) {
        Request request = new Request();
        request.positionSpms = spms;
        // The anonymous subclass exists to override convertToNeedObject; a reply that is not a
        // Response yields null instead of a payload.
        FusionMessage fusionMessage = new MTopNetTaskMessage<LoginStrategyNet.Request>(request, Response.class) {
            private static final long serialVersionUID = 1362874035934653093L;

            @Override
            public Object convertToNeedObject(Object response) {
                if (response instanceof Response) {
                    return ((Response) response).getData();
                }
                return null;
            }
        };
        fusionMessage.setFusionCallBack(callBack);
        // The bus is obtained from the static context, so callers need not pass any Context or
        // Activity.
        FusionBus.getInstance(StaticContext.context()).sendMessage(fusionMessage);
    }

    public static class Request implements IMTOPDataObject {

        public String API_NAME = "mtop.zenvelix.crm.pageresources";

        public String VERSION = "1.0";

        public boolean NEED_SESSION = false;

        public boolean NEED_ECODE = false;

        public String source = "android";

        public String spm = "181.9476855";

        public String extParams = "{\"client\":\"fliggy\"}";

        /**
         * The only per-call field, set from the spms argument; every other field keeps its
         * default.
         */
        public String positionSpms;

    }

    public static class Response extends BaseOutDo {

        private Object data;

        @Override
        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }
    }
}
