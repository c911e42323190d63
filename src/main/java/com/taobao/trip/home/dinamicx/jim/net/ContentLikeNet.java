/*
 * Likes or unlikes a content item through an MTOP API. likeContent copies the id, the like flag
 * and the caller's like-count string into a Request, then builds a task message that turns the
 * parsed Response into its data JSONObject. It attaches the caller's FusionCallBack and sends the
 * message on the FusionBus for the static application context. The server's reply reaches the
 * caller only through that callback.
 */
package com.taobao.trip.home.dinamicx.jim.net;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class ContentLikeNet {

    /**
     * Unlike VERSION, API_NAME is a static constant, so every Request shares it.
     */
    public static class  Request implements IMTOPDataObject {
        public String VERSION = "1.0";
        public static final String API_NAME="mtop.zenvelix.content.community.interact.content.like";
        public String contentId;
        /**
         * True asks for a like and false for an unlike; likeContent passes its like argument
         * straight through.
         */
        public boolean optCode;
        /**
         * Sent as a string exactly as given; likeContent does not parse or check it.
         */
        public String accurateLikeNum;
    }

    public static class Response extends BaseOutDo {
        private transient static ISurgeon $surgeonFlag;
        private JSONObject data;

        public void setData(JSONObject data) {
            if(InstrumentAPI.support($surgeonFlag, "2")){
                $surgeonFlag.surgeon$dispatch("2",new Object[]{this, data});
                return;
            }
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            if(InstrumentAPI.support($surgeonFlag, "1")){
                return (JSONObject)$surgeonFlag.surgeon$dispatch("1",new Object[]{this});
            }
            return data;
        }
    }

    /**
     * Returns at once; the outcome reaches fusionCallBack after the message is processed on the
     * bus.
     */
    public static void likeContent(String id, boolean like,String accurateLikeNum,FusionCallBack fusionCallBack) {
        if(InstrumentAPI.support($surgeonFlag, "1")){
            $surgeonFlag.surgeon$dispatch("1",new Object[]{id, like, accurateLikeNum, fusionCallBack});
            return;
        }
        Request request = new Request();
        request.contentId = id;
        request.optCode = like;
        request.accurateLikeNum = accurateLikeNum;
        FusionMessage message = new MTopNetTaskMessage<Request>(request,Response.class){
            private transient static ISurgeon $surgeonFlag;
            private static final long serialVersionUID = 1344088416819459818L;

            @Override
            public Object convertToNeedObject(Object o) {
                if(InstrumentAPI.support($surgeonFlag, "1")){
                    return $surgeonFlag.surgeon$dispatch("1",new Object[]{this, o});
                }
                // A parsed Response yields its data, which can itself be null. Anything else
                // yields null.
                if (o instanceof Response) {
                    Response response = (Response) o;
                    return response.getData();
                }
                return null;
            }
        };
        // The callback must be attached before sendMessage, since the message is handed over at
        // that call.
        message.setFusionCallBack(fusionCallBack);
        FusionBus.getInstance(StaticContext.getContext()).sendMessage(message);
    }
    private transient static ISurgeon $surgeonFlag;
}
