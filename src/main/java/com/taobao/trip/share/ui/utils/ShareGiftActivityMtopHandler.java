/*
 * Both public methods send the same gateway request through send and differ only in ownerId:
 * request leaves it null, while requestShareGift fills it in. send builds a fresh Request and
 * wraps it in a network task message parsed into Response. It then posts the message on the bus
 * found from the caller's context. The callback gets the reply, whose data stays a plain JSON
 * object.
 */
package com.taobao.trip.share.ui.utils;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Reports shares to the share-gift activity: a link that was shared, and a shared password opened
 * by someone other than its owner.
 */
public class ShareGiftActivityMtopHandler {

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.share.gift.activity";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        /**
         * This is true here, unlike the share config requests in this module, so the call asks for
         * the user's session.
         */
        public boolean NEED_SESSION = true;
        public String url;
        /**
         * request leaves this null, so a plain share report sends no owner.
         */
        public String ownerId;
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

    /** The link was shared. */
    public static void request(Context context, String url, FusionCallBack callBack) {
        send(context, url, null, callBack);
    }

    /** The shared password of ownerId was opened. */
    public static void requestShareGift(Context context, String url, String ownerId, FusionCallBack callBack) {
        send(context, url, ownerId, callBack);
    }

    private static void send(Context context, String url, String ownerId, FusionCallBack callBack) {
        Request request = new Request();
        request.url = url;
        request.ownerId = ownerId;
        FusionMessage message = new MTopNetTaskMessage<Request>(request, Response.class);
        message.setFusionCallBack(callBack);
        // The bus is found from the given context, unlike the share net classes, which use the
        // static app context.
        FusionBus.getInstance(context).sendMessage(message);
    }
}
