/*
 * Defines the request and reply shapes of the addContact call, with the contact's name, email,
 * phone, country code and business type as public request fields.
 */
package com.taobao.trip.fliggybuy.net;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class ZenvelixBuyUpcAddContactNet {
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.newupc.common.addContact";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        /**
         * An int, so an unset bizType stays 0, while unset strings stay null.
         */
        public int bizType;
        public String name;
        public String email;
        public String phone;
        public String countryCode;
    }

    /**
     * ZenvelixBuyUpcDeleteContactNet.deleteContact also parses its reply with this class, so any
     * change here affects both calls.
     */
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
