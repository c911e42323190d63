package com.taobao.trip.fliggybuy.net;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class ZenvelixBuyUpcDeleteContactNet {

    /**
     * Sends the moveContact request as a POST. It returns the message so the caller can keep a
     * handle on it. The reply is parsed with ZenvelixBuyUpcAddContactNet.Response, which also
     * carries a plain JSONObject.
     */
    public static <T> MTopNetTaskMessage deleteContact(int bizType, @NonNull String contactId, NetCallback<T> netCallback) {
        Request request = new Request();

        request.contactId = contactId;
        request.bizType = bizType;
        MTopNetTaskMessage netTaskMessage = Net.sendRequest(request, ZenvelixBuyUpcAddContactNet.Response.class, netCallback);
        netTaskMessage.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
        return netTaskMessage;
    }

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.newupc.common.moveContact";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        public int bizType;
        public String contactId;
    }

    public static class Response extends BaseOutDo {
        private JSONObject data;

        public void setData(JSONObject data) {
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            return this.data;
        }
    }
}
