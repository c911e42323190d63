/*
 * Sends one gateway request for the share parameters and delivers only their payload to the
 * callback. request posts a network task message whose convertToNeedObject override unwraps
 * Response into its ShareParamsBean. The callback therefore receives that bean, or null when the
 * reply is not a Response or carries no data.
 */
package com.taobao.trip.share.netrequest;

import java.io.Serializable;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Fetches the share parameters, such as the middle page shared links go through; the callback
 * receives the ShareParamsBean.
 */
public class ShareParamsNet {

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.share.params.get";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;
    }

    public static class ShareParamsBean implements Serializable {
        /**
         * Holds the base URL of the middle page, and is null when the reply leaves it out.
         */
        public String middleUrl;
    }

    public static class Response extends BaseOutDo {
        private ShareParamsBean data;

        public void setData(ShareParamsBean data) {
            this.data = data;
        }

        @Override
        public ShareParamsBean getData() {
            return data;
        }
    }

    public static void request(FusionCallBack callBack) {
        FusionMessage message = new MTopNetTaskMessage<Request>(new Request(), Response.class) {
            @Override
            public Object convertToNeedObject(Object responseData) {
                // This uses an instanceof check rather than a plain cast. An unexpected reply
                // object becomes null instead of throwing ClassCastException.
                return responseData instanceof Response ? ((Response) responseData).getData() : null;
            }
        };
        message.setFusionCallBack(callBack);
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }
}
