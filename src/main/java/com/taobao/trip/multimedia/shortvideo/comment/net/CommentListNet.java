/*
 * Fetches one page of comments as an MTOP request over the FusionBus: requestCommentList fills a
 * Request from its six arguments, send wraps it in a message, and the callback, if given, receives
 * the reply's data JSONObject.
 */
package com.taobao.trip.multimedia.shortvideo.comment.net;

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
 * A page of the comments of a video, or of the replies of a comment.
 */
public class CommentListNet {

    public static void requestCommentList(Object targetId, Object commentId, Object cursor, Object filterId, Object targetAuthorId, Object sourceType, FusionCallBack callBack) {
        Request request = new Request();
        // Each argument is an Object turned into text by String.valueOf, so its toString is what
        // is sent, for example an Integer 10 as "10"; null is kept as null instead of the text
        // "null".
        request.targetId = targetId == null ? null : String.valueOf(targetId);
        request.commentId = commentId == null ? null : String.valueOf(commentId);
        request.cursor = cursor == null ? null : String.valueOf(cursor);
        request.filterId = filterId == null ? null : String.valueOf(filterId);
        request.targetAuthorId = targetAuthorId == null ? null : String.valueOf(targetAuthorId);
        request.sourceType = sourceType == null ? null : String.valueOf(sourceType);
        send(request, StaticContext.context(), callBack);
    }

    private static void send(Request request, Context context, FusionCallBack callBack) {
        FusionMessage message = new MTopNetTaskMessage<Request>(request, Response.class) {
            private static final long serialVersionUID = 1L;

            @Override
            public Object convertToNeedObject(Object mtopNetResponse) {
                if (mtopNetResponse instanceof Response) {
                    // Only a Response yields data; any other reply object converts to null for the
                    // callback.
                    return ((Response) mtopNetResponse).getData();
                }
                return null;
            }
        };
        // Leaving the callback null still sends the request, but nothing sees its result.
        if (callBack != null) {
            message.setFusionCallBack(callBack);
        }
        FusionBus.getInstance(context == null ? StaticContext.context() : context).sendMessage(message);
    }

    public static class Request implements IMTOPDataObject {
        /**
         * API_NAME and VERSION name the remote API the request goes to; the fields after the flags
         * are its parameters.
         */
        public String API_NAME = "mtop.zenvelix.content.comment.list";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String targetId;
        public String commentId;
        public String cursor;
        public String filterId;
        public String targetAuthorId;
        public String sourceType;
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
