/*
 * Describes one mtop call: the nested request carries only the API name and version constants, and
 * the nested response exposes the reply's data as an untyped fastjson JSONObject that callers read
 * by key.
 */
package com.taobao.trip.messagecenter.home.net;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MessageCenterMainPageReq {

    public static class MtopTripMsgboxMainPageRequest implements IMTOPDataObject{
        public static final String API_NAME = "mtop.trip.msgbox.getNewMsgBoxCategory";
        public static final String VERSION = "2.0";

    }

    public static class Response extends  BaseOutDo{
        public JSONObject data;

        public JSONObject getData() {
            return data;
        }

    }
}
