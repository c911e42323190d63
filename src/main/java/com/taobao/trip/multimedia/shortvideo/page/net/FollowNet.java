/*
 * Sends a follow or unfollow of one author as an MTOP request over the FusionBus: updateFollow
 * fills a Request, send wraps it in a message, and the optional callback receives the reply's data
 * JSONObject.
 */
package com.taobao.trip.multimedia.shortvideo.page.net;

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
 * Follows or unfollows a content author.
 */
public class FollowNet {

    public static void updateFollow(Object authorId, boolean follow, FusionCallBack callBack) {
        Request request = new Request();
        // A null authorId stays null; otherwise String.valueOf sends its text, so a Long 1001 goes
        // out as "1001".
        request.authorId = authorId == null ? null : String.valueOf(authorId);
        request.follow = follow;
        send(request, StaticContext.context(), callBack);
    }

    private static void send(Request request, Context context, FusionCallBack callBack) {
        FusionMessage message = new MTopNetTaskMessage<Request>(request, Response.class) {
            private static final long serialVersionUID = 1L;

            @Override
            public Object convertToNeedObject(Object mtopNetResponse) {
                // Anything other than a Response converts to null for the callback.
                if (mtopNetResponse instanceof Response) {
                    return ((Response) mtopNetResponse).getData();
                }
                return null;
            }
        };
        // A missing callback does not stop the request; only its result is lost.
        if (callBack != null) {
            message.setFusionCallBack(callBack);
        }
        // Falls back to StaticContext.context() when context is null.
        FusionBus.getInstance(context == null ? StaticContext.context() : context).sendMessage(message);
    }

    public static class Request implements IMTOPDataObject {
        /**
         * API_NAME and VERSION select the remote API; authorId and follow are its parameters.
         */
        public String API_NAME = "mtop.zenvelix.content.author.follow";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String authorId;
        public boolean follow;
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
