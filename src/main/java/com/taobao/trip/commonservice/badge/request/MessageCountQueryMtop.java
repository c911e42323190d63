/*
 * Defines the request and response types for the message-count call at version 2.0. Unlike the
 * badge query, the request holds no query string, only the platform and the flags, and the
 * response keeps its payload as an untyped fastjson JSONObject.
 */
package com.taobao.trip.commonservice.badge.request;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class MessageCountQueryMtop {
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.msgbox.queryCommonMsgCount";
        /**
         * 版本号
         */
        public String VERSION = "2.0";
        /**
         * 是否需要Ecode
         */
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        public String clientPlatform = "android";

        public String getClientPlatform() {
            return clientPlatform;
        }

        public void setClientPlatform(String clientPlatorm) {
            this.clientPlatform = clientPlatorm;
        }
    }

    public static class Response extends BaseOutDo {
        /**
         * The payload has no fixed shape, so readers pick its fields out by key.
         */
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
