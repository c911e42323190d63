/*
 * Request and response pair for one mtop call. The request adds a page number, which is 0 until
 * set, to its API name and version constants. The response holds the reply's data as a fastjson
 * JSONObject.
 */
package com.taobao.trip.messagecenter.home.net;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MessageDynamicReq {

    public static class MtopTripMsgDynamicRequest implements IMTOPDataObject{
        public static final String API_NAME = "mtop.trip.mdd.MessageBoxAPI.getMessageDynamic";
        public static final String VERSION = "1.0";
        public int pageNo;

    }

    public static class Response extends  BaseOutDo{
        public JSONObject data;

        public JSONObject getData() {
            return data;
        }

    }
}
