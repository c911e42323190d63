/*
 * Sends the link given to convertUrl to the gateway and returns, through the callback, the title,
 * link and picture in the reply. Each call builds its own Request holding the link. The reply is
 * parsed into Response, whose data is a ShareUrlConvertData.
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
 * Turns a shared link into its share text, link and picture, as the password page shows them.
 */
public class ShareUrlConvertNet {

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.share.url.convert";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;
        /**
         * Holds the link to convert. convertUrl passes it as given, without trimming or adding a
         * scheme, so null or a protocol-relative link reaches the server unchanged.
         */
        public String url;
    }

    public static class ShareUrlConvertData implements Serializable {
        public String title;
        public String url;
        public String picUrl;
    }

    public static class Response extends BaseOutDo {
        private ShareUrlConvertData data;

        public void setData(ShareUrlConvertData data) {
            this.data = data;
        }

        @Override
        public ShareUrlConvertData getData() {
            return data;
        }
    }

    public static void convertUrl(String url, FusionCallBack callBack) {
        Request request = new Request();
        request.url = url;
        // No conversion is overridden, so the callback gets the message's default result rather
        // than the ShareUrlConvertData alone.
        FusionMessage message = new MTopNetTaskMessage<Request>(request, Response.class);
        message.setFusionCallBack(callBack);
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }
}
