/*
 * Request and response pair for a sync mtop call. The request holds two caller-filled strings,
 * markString and msgIds, beside API name and version, which are instance fields here rather than
 * static constants. The response exposes raw JSONObject data.
 */
package com.taobao.trip.messagecenter.home.net;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MessageSyncMultiBiztypeReq {

    public static class MessageSyncMultiBiztypeRequest implements IMTOPDataObject{
        private String API_NAME = "mtop.trip.msgbox.syncMultiBiztypeMessageV2";
        public String VERSION = "1.0";
        public String markString;
        public String msgIds;

        public MessageSyncMultiBiztypeRequest(){
        }
    }

    public static class Response extends  BaseOutDo{
        public JSONObject data;

        public JSONObject getData() {
            return data;
        }

    }
}
